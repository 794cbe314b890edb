package de.quanerio.umfrage.cmds;

import de.quanerio.umfrage.main.Main;
import de.quanerio.umfrage.utils.enums.Booleans;
import de.quanerio.umfrage.utils.enums.Commands;
import de.quanerio.umfrage.utils.enums.Lang;
import de.quanerio.umfrage.utils.manager.FileManager;
import de.quanerio.umfrage.utils.tools.Msg;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class No extends BukkitCommand {

    public No(){
        super(Commands.No.getCommand());
        this.description = Commands.No.getDescription();
        this.setPermission(Commands.No.getMainPermission());
        this.setAliases(Commands.No.getAliases());
    }

    @Override
    public boolean execute(@NotNull CommandSender sender, @NotNull String wa, @NotNull String[] args) {
        if(getPermission() != null){
            if(!sender.hasPermission(getPermission())) {
                new Msg(sender, Lang.NO_PERMISSIONS.getString()).addPrefix().send();
                return true;
            }
        }

        Player p = (Player) sender;

        if(args.length != 0) {
            new Msg(p, Commands.No.getUsage()).addPrefix().send();
            return true;
        }
        if(!Survey.isRunning()){
            new Msg(p, Lang.NOT_RUNNING.getString()).addPrefix().send();
            return true;
        }
        if(Survey.getTeilnehmer().contains(p)) {
            new Msg(p, Lang.VOTED_ALREADY.getString()).addPrefix().send();
            return true;
        }
        Survey.addTeilnehmer(p);
        Survey.setNo(Survey.getNo()+1);
        if(Booleans.USE_REWARDS.getBoolean()) {
            ArrayList<String> vote_rewards_commands = FileManager.vote_rewards_commands;
            ArrayList<ItemStack> vote_rewards_itemstacks = FileManager.vote_rewards_itemstacks;
            ArrayList<String> vote_rewards_money = FileManager.vote_rewards_money;

            for(String c : vote_rewards_commands) {

                c = c.replace("@player", p.getName());

                Bukkit.getConsoleSender().getServer().dispatchCommand(Bukkit.getConsoleSender(), c);

            }
            for(ItemStack is : vote_rewards_itemstacks) {

                p.getInventory().addItem(is);

            }
            p.updateInventory();
            for (String c : vote_rewards_money) {

                String type = c.split(":")[0];
                int Coins = Integer.parseInt(c.split(":")[1]);

                if(type.toLowerCase().equals("coinsystem")){
                    Main.coinapi.addCoins(p.getUniqueId(), Coins);
                }else{
                    Main.getEcon().depositPlayer(p, Double.parseDouble(Coins+""));
                }

            }
        }
        new Msg(p, Lang.VOTE_NO.getString()).addPrefix().send();
        return false;
    }

}
