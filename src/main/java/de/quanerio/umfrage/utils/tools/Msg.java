/*
 * Builds one chat message step by step through chained calls that each return this object, then
 * delivers it with send; prefixing, replacing and centering all rewrite the same stored text, so
 * their order shapes the result.
 */
package de.quanerio.umfrage.utils.tools;

import de.quanerio.umfrage.utils.enums.Lang;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Msg {
	private String Nachricht;
	private Player pl;
	private final CommandSender sender;
	
	public Msg(Player p, String text) {
		this.Nachricht = text;
		this.pl = p;
		this.sender = p;
	}
	
	/**
	 * pl stays null unless the sender is a player, so addSound only works for players.
	 */
	public Msg(CommandSender sender, String text) {
		this.Nachricht = text;
		this.pl = sender instanceof Player ? (Player) sender : null;
		this.sender = sender;
	}

	public Msg addPrefix() {
		// An empty message gets no prefix, so send can still skip it.
		if(Nachricht.equalsIgnoreCase("")) return this;
		String pr = Lang.PREFIX.getString();
		if(pr.equalsIgnoreCase("")) return this;
		Nachricht = pr + " " + Nachricht;
		return this;
	}
	
	public Msg replace(String before, String after) {
		Nachricht = Nachricht.replace(before, after);
		return this;
	}
	
	public Msg centerText() {
		// Rough centering in the chat window, based on the visible text length
		int max = 80;
		// Example: 20 visible characters gives (80 - 28) / 2 = 26 spaces; above about 57
		// characters the count turns negative and repeat adds nothing.
		int leer = (int) Math.round((max - 1.4*ChatColor.stripColor(Nachricht).length())/2);
		Nachricht = StringUtils.repeat(" ", leer) + Nachricht;
		return this;
	}
	
	public Msg addSound(Sound s, int volume, int pitch) {
		pl.playSound(pl.getLocation(), s, volume, pitch);
		return this;
	}
	
	public Msg send() {
		// Empty text is never sent, even after prefixing was skipped.
		if(!Nachricht.equals("")) {
			sender.sendMessage(Nachricht);
		}
		return this;
	}
}
