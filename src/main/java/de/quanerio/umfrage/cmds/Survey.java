/*
 * Runs a single server-wide yes/no survey whose state lives in static fields shared with the Yes
 * and No commands. With one argument it prints the current tally. With two or more it reads a
 * duration in seconds, broadcasts the question with clickable vote buttons, and schedules a task
 * that announces the result and resets all state. Yes and No read isRunning and the participant
 * list and raise the counters, while only the scheduled end task clears them.
 */
package de.quanerio.umfrage.cmds;

import de.quanerio.umfrage.main.Main;
import de.quanerio.umfrage.utils.enums.Commands;
import de.quanerio.umfrage.utils.enums.Lang;
import de.quanerio.umfrage.utils.tools.Msg;

import java.util.ArrayList;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Survey extends BukkitCommand {

	/**
	 * Shared survey state: running gates voting and starting, yes and no are the tallies, and
	 * teilnehmer holds each player who has voted so far.
	 */
	private static boolean running = false;
	private static int yes = 0;
	private static int no = 0;
	private static final ArrayList<Player> teilnehmer = new ArrayList<Player>();

	public Survey() {
		super(Commands.SURVEY.getCommand());
		this.description = Commands.SURVEY.getDescription();
		this.setPermission(Commands.SURVEY.getMainPermission());
		this.setAliases(Commands.SURVEY.getAliases());
	}

	@Override
	public boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String[] args) {
		if (getPermission() != null && !sender.hasPermission(getPermission())) {
			new Msg(sender, Lang.NO_PERMISSIONS.getString()).addPrefix().send();
			return true;
		} else {
			if (args.length == 0) {
				new Msg(sender, Commands.SURVEY.getUsage()).addPrefix().send();
				return true;
			} else if (args.length == 1) {
				// result and ergebnis, in any letter case, are the only accepted one-word forms.
				if (!(args[0].equalsIgnoreCase("result") || args[0].equalsIgnoreCase("ergebnis"))) {
					new Msg(sender, Commands.SURVEY.getUsage()).addPrefix().send();
					return true;
				} else {

					if (!isRunning()) {
						new Msg(sender, Lang.NOT_RUNNING.getString()).addPrefix().send();
						return true;
					}

					for (String text : Lang.VOTE_RESULT.getArray()) {
						text = text.replace("%Votes_Yes%", String.valueOf(getYes()));
						text = text.replace("%Votes_No%", String.valueOf(getNo()));
						new Msg(sender, text).send();
					}
					return true;
				}

			} else {

				if (isRunning()) {
					new Msg(sender, Lang.ALREADY_RUNNING.getString()).addPrefix().send();
					return true;
				}

				// A non-numeric first argument shows the usage and starts no survey.
				int time = 0;

				try {
					time = Integer.parseInt(args[0]);

				} catch (NumberFormatException e) {
					new Msg(sender, Commands.SURVEY.getUsage()).addPrefix().send();
					return true;
				}

				setRunning(true);

				// The question is every argument after the duration joined with spaces plus one
				// trailing space, e.g. "60 Pizza today?" gives "Pizza today? ".
				StringBuilder builder = new StringBuilder();

				for (int i = 1; i < args.length; i++) {
					builder.append(args[i]).append(" ");
				}

				for (String text : Lang.SURVEY_START.getArray()) {
					text = text.replace("%Survey%", builder.toString());
					text = text.replace("%time_left%", getTimeString(time));
					// A line with a vote placeholder is split on spaces, and any word containing
					// %YES_CMD% or %NO_CMD% is replaced whole by a clickable button that runs that
					// vote command. Other words are re-added with a space. Such lines go to online
					// players only, while plain lines are broadcast.
					if (text.contains("%YES_CMD%") || text.contains("%NO_CMD%")) {
						String[] splitted = text.split(" ");

						TextComponent rest = new TextComponent();
						rest.setText("");

						TextComponent yes = new TextComponent();
						yes.setText(Lang.VOTE_YES_COLOR.getRawString() + Commands.YES.getUsage() + " ");
						yes.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + Commands.YES.getCommand()));
						yes.setHoverEvent(
								new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Lang.VOTE_YES_HOVER.getString()).create()));

						TextComponent no = new TextComponent();
						no.setText(Lang.VOTE_NO_COLOR.getRawString() + Commands.NO.getUsage());
						no.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + Commands.NO.getCommand()));
						no.setHoverEvent(
								new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Lang.VOTE_NO_HOVER.getString()).create()));

						for (String string : splitted) {
							if (string.contains("%YES_CMD%")) {
								rest.addExtra(yes);
							} else if (string.contains("%NO_CMD%")) {
								rest.addExtra(no);
							} else {
								rest.addExtra(string + " ");
							}
						}
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.spigot().sendMessage(rest);
						}

					} else {
						Bukkit.broadcastMessage(text);
					}
				}

				// The delay is 20 ticks per second of duration, e.g. 90 seconds gives 1800 ticks.
				// The tallies are read once, so the chosen result and the printed counts agree.
				Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
					int yes = getYes();
					int no = getNo();

					// outcome 0 is a draw, 1 a yes majority and 2 a no majority, e.g. 3 yes and 5
					// no gives 2.
					int outcome = yes == no ? 0 : yes > no ? 1 : 2;
					for (String string : Lang.SURVEY_END.getArray()) {

						switch (outcome) {
							case 0 -> {
								string = string.replace("%Vote_end%", Lang.RESULT_DRAW.getString());
							}
							case 1 -> {
								string = string.replace("%Vote_end%", Lang.RESULT_YES.getString());
							}
							case 2 -> {
								string = string.replace("%Vote_end%", Lang.RESULT_NO.getString());
							}
						}

						string = string.replace("%Votes_Yes%", "" + yes);
						string = string.replace("%Votes_No%", "" + no);
						
						Bukkit.broadcastMessage(string);
					}

					// Resetting here is what allows a new survey to start and lets every player
					// vote again.
					clearTeilnehmer();
					setRunning(false);
					setYes(0);
					setNo(0);
				}, 20 * time);

				return false;
			}

		}
	}

	public static int getNo() {
		return no;
	}

	public static int getYes() {
		return yes;
	}

	public static void setYes(int y) {
		yes = y;
	}

	public static void setNo(int n) {
		no = n;
	}

	public static boolean isRunning() {
		return running;
	}

	public static ArrayList<Player> getTeilnehmer() {
		return teilnehmer;
	}

	/**
	 * Skips players already listed, although Yes and No check membership themselves first.
	 */
	public static void addTeilnehmer(Player player) {
		if (!teilnehmer.contains(player)) {
			teilnehmer.add(player);
		}
	}

	public static void clearTeilnehmer() {
		teilnehmer.clear();
	}

	public static void setRunning(boolean run) {
		running = run;
	}

	/**
	 * Peels off whole days, hours and minutes, then seconds, skipping zero parts, e.g. 3725 gives
	 * "1h 2m 5s" and 0 gives "Keine Zeit". The final substring drops the trailing space that every
	 * part appends.
	 */
	public static String getTimeString(int time) {
		String Zeit = "";
		int t = time;

		if (!(t == 0)) {
			if (t >= 86400) {
				int d = t / 86400;
				t %= 86400;
				Zeit += d + "d ";
			}
			if (t >= 3600) {
				int h = t / 3600;
				t %= 3600;
				Zeit += h + "h ";
			}
			if (t >= 60) {
				int m = t / 60;
				t %= 60;
				Zeit += m + "m ";
			}
			if (!(t == 0)) {
				Zeit += t + "s ";
			}

		} else {
			Zeit += "Keine Zeit ";
		}

		return Zeit.substring(0, Zeit.length() - 1);
	}
}
