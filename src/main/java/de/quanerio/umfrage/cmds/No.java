/*
 * Handles the no-vote command: a player casts one no vote in the running survey, which raises the
 * shared no counter kept in Survey. When rewards are enabled it also pays the configured command,
 * item and money rewards. Participation is tracked in Survey's participant list, so a player who
 * already voted yes or no cannot vote again until the survey ends and that list is cleared.
 */
package de.quanerio.umfrage.cmds;

import de.quanerio.umfrage.main.Main;
import de.quanerio.umfrage.utils.enums.Booleans;
import de.quanerio.umfrage.utils.enums.Commands;
import de.quanerio.umfrage.utils.enums.Lang;
import de.quanerio.umfrage.utils.manager.FileManager;
import de.quanerio.umfrage.utils.tools.Msg;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class No extends BukkitCommand {


	/**
	 * Name, description, permission and aliases all come from the NO entry of Commands, so Main
	 * can build this command reflectively through this no-argument constructor.
	 */
	public No() {
		super(Commands.NO.getCommand());
		this.description = Commands.NO.getDescription();
		this.setPermission(Commands.NO.getMainPermission());
		this.setAliases(Commands.NO.getAliases());
	}

	
	@Override
	public boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String[] args) {
		// Checks run in a fixed order: permission, player sender, no arguments, survey running,
		// not yet voted. Each failure sends one prefixed message and stops.
		if (getPermission() != null && !sender.hasPermission(getPermission())) {
			new Msg(sender, Lang.NO_PERMISSIONS.getString()).addPrefix().send();
			return true;
		} else {
			if (!(sender instanceof Player)) {
				new Msg(sender, Commands.NO.getUsage()).addPrefix().send();
				return true;
			}
			Player player = (Player) sender;
			
			if (args.length != 0) {
				new Msg(player, Commands.NO.getUsage()).addPrefix().send();
				return true;
			}
			
			if (!Survey.isRunning()) {
				new Msg(player, Lang.NOT_RUNNING.getString()).addPrefix().send();
				return true;
			}
			
			if (Survey.getTeilnehmer().contains(player)) {
				new Msg(player, Lang.VOTED_ALREADY.getString()).addPrefix().send();
				return true;
			}
			
			// The player is recorded before any reward is paid, so the participant check above
			// rejects a second vote even while rewards are still being handed out.
			Survey.addTeilnehmer(player);
			Survey.setNo(Survey.getNo() + 1);
			
			if (Booleans.USE_REWARDS.getBoolean()) {
				for (String string : FileManager.vote_rewards_commands) {
					// Every @player in a reward command is replaced by the voter's name, and the
					// result runs as the console.
					string = string.replace("@player", player.getName());
					Bukkit.getConsoleSender().getServer().dispatchCommand(Bukkit.getConsoleSender(), string);
				}
				
				for (ItemStack stack : FileManager.vote_rewards_itemstacks) player.getInventory().addItem(stack);
				player.updateInventory();

				// Each money reward is "Type:Amount"; CoinSystem (any case) pays coins, any other type
				// deposits through Vault.
				for (String string : FileManager.vote_rewards_money) {
					String type = string.split(":")[0];
					int amount = Integer.parseInt(string.split(":")[1]);

					if (type.toLowerCase().equals("coinsystem")) {
						Main.coinapi.addCoins(player.getUniqueId(), amount);
					} else {
						Main.getEcon().depositPlayer(player, amount);
					}
				}
			}
			
			new Msg(player, Lang.VOTE_NO.getString()).addPrefix().send();
			return false;
		}
	}
}
