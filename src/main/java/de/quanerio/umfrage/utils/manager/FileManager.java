/*
 * Loads and writes the plugin's two JSON settings files and reads its reward definitions.
 * loadConfig and loadCommands each seed a missing file with "{}", parse it into the static config
 * or commands object, fill a defaults map, then call saveConfig or saveCommands. Those save
 * methods rewrite the file from the defaults' keys, and a value already in the file wins over the
 * default. The get helpers resolve a key from the parsed file, else the defaults map, else a
 * fallback. loadRewards walks the reward folder and appends item, command and money rewards to
 * three static lists that other code reads.
 */
package de.quanerio.umfrage.utils.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.quanerio.umfrage.utils.enums.Booleans;
import de.quanerio.umfrage.utils.enums.Folder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class FileManager {
    /**
     * Parsed contents of config.json and commands.json. They stay null until the matching load
     * method runs, and the save methods and getters read them.
     */
    public static JSONObject config, commands;
    public static final JSONParser parser = new JSONParser();
    /**
     * Default value for each top-level key. The save methods write exactly these keys, so a key in
     * the file that has no default here is dropped when the file is rewritten.
     */
    public static final HashMap<String, Object> defaultConfig = new HashMap<>();
    public static final HashMap<String, Object> defaultCommands = new HashMap<>();
    /**
     * These three lists are filled only by loadRewards, which appends one entry per valid reward
     * file of the matching type.
     */
    public static final ArrayList<String> vote_rewards_money = new ArrayList<>();
    public static final ArrayList<String> vote_rewards_commands = new ArrayList<>();
    public static final ArrayList<ItemStack> vote_rewards_itemstacks = new ArrayList<>();
    /**
     * Counts reward files that carry a ConfigType. It includes files whose type matches no branch
     * and files skipped later for a missing command or zero amount.
     */
    public static int rewards = 0;


    public static void loadCommands () {
        try {
            File file = new File("plugins/Umfrage", "commands.json");
            // A missing file is seeded with "{}" so the parse yields an empty object and every key
            // falls back to the defaults. If the plugins/Umfrage folder does not exist,
            // PrintWriter throws and the catch only prints the trace, leaving commands unset.
            if(!file.exists()) {
                PrintWriter pw = new PrintWriter(file, "UTF8");
                pw.print("{");
                pw.print("}");
                pw.flush();
                pw.close();

                Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The File §6" + file.getName() + " §3was successfully created.");
            }
            // This parse must come before saveCommands, which reads the static commands object.
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                commands = (JSONObject) parser.parse(reader);
            }

            // Each default is a whole object. saveCommands keeps the file's object for a key that
            // exists, so a "Survey" entry lacking "Aliases" is written back as is, without the
            // missing field filled in.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Command", "survey");
            jsonObject.put("Description", "Command");
            jsonObject.put("Usage", "/Survey [Time in Seconds] [Question]");
            jsonObject.put("MainPermission", "survey.commands.create");
            ArrayList<String> aliases = new ArrayList<>();
            aliases.add("umfrage");
            jsonObject.put("Aliases", aliases);
            // put replaces by key, so a repeated load overwrites these defaults instead of adding
            // duplicates.
            defaultCommands.put("Survey", jsonObject);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("Command", "yes");
            jsonObject1.put("Description", "Command");
            jsonObject1.put("Usage", "/yes");
            jsonObject1.put("MainPermission", "");
            ArrayList<String> aliases1 = new ArrayList<>();
            aliases1.add("ja");
            jsonObject1.put("Aliases", aliases1);
            defaultCommands.put("Yes", jsonObject1);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("Command", "no");
            jsonObject2.put("Description", "Command");
            jsonObject2.put("Usage", "/no");
            jsonObject2.put("MainPermission", "");
            ArrayList<String> aliases2 = new ArrayList<>();
            aliases2.add("nein");
            jsonObject2.put("Aliases", aliases2);
            defaultCommands.put("No", jsonObject2);

            saveCommands(file);
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadConfig() {
        try {
            File file = new File("plugins/Umfrage", "config.json");
            if(!file.exists()) {
                PrintWriter pw = new PrintWriter(file, "UTF8");
                pw.print("{");
                pw.print("}");
                pw.flush();
                pw.close();

                Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The File §6" + file.getName() + " §3was successfully created.");
            }
            // This parse must come before saveConfig, which reads the static config object.
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                config = (JSONObject) parser.parse(reader);
            }

            JSONObject Config = new JSONObject();
            Config.put("Prefix", "§6§lUmfrage §8» §7");
            Config.put("NoPermissions", "§cYou have no Permission to start a Survey!");
            defaultConfig.put("Config", Config);

            JSONObject Config2 = new JSONObject();
            Config2.put("Yes", "You voted for yes!");
            Config2.put("No", "You voted for no!");
            Config2.put("AlrdyVoted", "You may not Vote more than once for a Survey!");
            defaultConfig.put("Config-Vote", Config2);

            JSONObject Config3 = new JSONObject();
            Config3.put("NotRunning", "There is no Survey going on right now!");
            Config3.put("Arguments", "You need at least 1 Argument!");
            Config3.put("AlreadyRunning", "There is already a Survey going on right now!");
            defaultConfig.put("Config-Infos", Config3);

            JSONObject Config4 = new JSONObject();
            Config4.put("Yes-Hover", "§eClick here to Vote for Yes!");
            Config4.put("Yes-Color", "§a");
            Config4.put("No-Hover", "§eClick here to Vote for No!");
            Config4.put("No-Color", "§c");
            defaultConfig.put("Survey-Comp", Config4);

            JSONObject Config5 = new JSONObject();
            // These are stored as real booleans, but saveConfig still copies them as part of the
            // "Rewards" object, not through getBoolean.
            Config5.put("LogRewardsOnStart", true);
            Config5.put("UseRewards", true);
            defaultConfig.put("Rewards", Config5);

            // Message lines are stored as arrays. Placeholders such as %Votes_Yes% stay literal
            // text here and are substituted elsewhere.
            JSONArray Config6 = new JSONArray();
            Config6.add("§8§m[]--------------------------------[]");
            Config6.add("§6");
            Config6.add("§6Results:");
            Config6.add("§aYes: §7%Votes_Yes% Votes");
            Config6.add("§cNo: §7%Votes_No% Votes");
            Config6.add("§6");
            Config6.add("§8§m[]--------------------------------[]");
            defaultConfig.put("Result", Config6);

            JSONObject Endpart = new JSONObject();
            Endpart.put("Result-Draw", "The vote ended in a draw.");
            Endpart.put("Result-Yes", "The Majority voted yes.");
            Endpart.put("Result-No", "The Majority voted no.");
            defaultConfig.put("Survey-Endpart", Endpart);

            JSONArray Survey_Start = new JSONArray();

            Survey_Start.add("§8§m[]--------------------------------[]");
            Survey_Start.add("");
            Survey_Start.add("§6A Survey has started, vote now:");
            Survey_Start.add("");
            Survey_Start.add("§3The Question is: §e%Survey%");
            Survey_Start.add("§3You have §e%time_left% §3to vote");
            Survey_Start.add("§3Vote §3with %YES_CMD% §3or %NO_CMD% §3!");
            Survey_Start.add("");
            Survey_Start.add("§8§m[]--------------------------------[]");

            defaultConfig.put("SurveyStart", Survey_Start);

            JSONArray Survey_End = new JSONArray();

            Survey_End.add("§8§m[]--------------------------------[]");
            Survey_End.add("");
            Survey_End.add("§3The Survey is over,");
            Survey_End.add("§3Now we come to the evaluation:");
            Survey_End.add("");
            Survey_End.add("§aYes: §7%Votes_Yes% Votes");
            Survey_End.add("§cNo: §7%Votes_No% Votes");
            Survey_End.add("");
            Survey_End.add("§3%Vote_end%");
            Survey_End.add("");
            Survey_End.add("§8§m[]--------------------------------[]");

            defaultConfig.put("SurveyEnd", Survey_End);

            // Writing back after the merge adds any default keys that the file was missing, so a
            // new install ends up with the full config.
            saveConfig(file);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void saveConfig(File file) {
        try {
            // Values already present in the file win; missing keys are taken from the defaults
            JSONObject toSave = new JSONObject();
            // The branch is chosen by the default's type, not the file's. A file value of another
            // kind is converted or cast to the default's kind.
            for(String string : defaultConfig.keySet()) {
                Object o = defaultConfig.get(string);

                // Scalar branches go through getRawData, so the file value becomes text and is
                // parsed again. A file holding 5.0 under an Integer default fails parseInt, and
                // -1.0 is written.
                if (o instanceof String) {
                    toSave.put(string, getString(config, string, defaultConfig));
                } else if (o instanceof Double) {
                    toSave.put(string, getDouble(config, string, defaultConfig));
                } else if (o instanceof Integer) {
                    toSave.put(string, getInteger(config, string, defaultConfig));
                } else if (o instanceof JSONObject) {
                    // If the file holds an array or string under an object key, the cast throws
                    // ClassCastException. The catch below then prints it, and the file is left
                    // untouched because it has not been opened for writing yet.
                    toSave.put(string, getObject(config, string, defaultConfig));
                } else if (o instanceof JSONArray) {
                    toSave.put(string, getArray(config, string, defaultConfig));
                } else {
                    if (o instanceof Boolean) {
                        toSave.put(string, getBoolean(config, string, defaultConfig));
                    }
                }
            }
            // Keys are sorted while ignoring case, so "Config" comes before "Config-Infos" and
            // "Rewards" before "Survey-Comp" whatever their capitals.
            TreeMap<String, Object> treeMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            treeMap.putAll(toSave);

            Gson g = new GsonBuilder().setPrettyPrinting().create();
            String js = g.toJson(treeMap);

            // FileOutputStream truncates the file when it opens, so the whole JSON text is written
            // from scratch.
            Writer fw = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            fw.write(js);
            fw.flush();
            fw.close();
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same merge as saveConfig, applied to the static commands object and defaultCommands.
     */
    public static void saveCommands (File file) {
        try {
            // Values already present in the file win; missing keys are taken from the defaults
            JSONObject toSave = new JSONObject();
            for(String string : defaultCommands.keySet()) {
                Object o = defaultCommands.get(string);

                if (o instanceof String) {
                    toSave.put(string, getString(commands, string, defaultCommands));
                } else if (o instanceof Double) {
                    toSave.put(string, getDouble(commands, string, defaultCommands));
                } else if (o instanceof Integer) {
                    toSave.put(string, getInteger(commands, string, defaultCommands));
                } else if (o instanceof JSONObject) {
                    toSave.put(string, getObject(commands, string, defaultCommands));
                } else if (o instanceof JSONArray) {
                    toSave.put(string, getArray(commands, string, defaultCommands));
                } else {
                    if (o instanceof Boolean) {
                        toSave.put(string, getBoolean(commands, string, defaultCommands));
                    }
                }
            }
            TreeMap<String, Object> treeMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            treeMap.putAll(toSave);

            Gson g = new GsonBuilder().setPrettyPrinting().create();
            String js = g.toJson(treeMap);

            Writer fw = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            fw.write(js);
            fw.flush();
            fw.close();
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadRewards() throws IOException, ParseException {
        rewards = 0;
        // listFiles returns null when the folder is missing or unreadable, and requireNonNull then
        // throws NullPointerException to the caller.
        for(File load : Objects.requireNonNull(Folder.REWARD_FOLDER.getFile().listFiles())) {
            JSONParser jsonParser = new JSONParser();
            JSONObject jsonObject;
            // FileReader uses the platform default charset, unlike the UTF-8 readers used for the
            // settings files.
            try (FileReader reader = new FileReader(load.getPath())) {
                jsonObject = (JSONObject) jsonParser.parse(reader);
            }
            String type = (String) jsonObject.get("ConfigType");
            if(type == null) continue;
            rewards++;

            // The type is matched case-insensitively. The three types are exclusive, so each file
            // yields at most one reward.
            if(type.toLowerCase().equals("itemstack")) {
                JSONObject rewardObject = (JSONObject) jsonObject.get("Reward");
                String itemname = (String) rewardObject.get("ItemName");
                String itemType = (String) rewardObject.get("Material");
                // Amount and SubID are parsed before any check. A missing one throws
                // NullPointerException, which is not caught here and ends the load, leaving later
                // files unread.
                int anzahl = Integer.parseInt(rewardObject.get("Amount").toString());
                int subid = Integer.parseInt(rewardObject.get("SubID").toString());
                JSONArray loreArray = (JSONArray) rewardObject.get("Lore");

                // An amount of 0 skips the item, though the file was already counted in rewards.
                if(itemType == null | anzahl == 0) {
                    continue;
                }
                // Material.valueOf throws IllegalArgumentException for an unknown name, which also
                // propagates out of the method.
                Material material = Material.valueOf(itemType.toUpperCase());
                // subid is narrowed to byte before short. For example, 300 becomes 44 and 200
                // becomes -56, while values 0 to 127 pass unchanged.
                ItemStack itemStack = new ItemStack(material, anzahl, (short) (byte) subid);
                ItemMeta itemMeta = itemStack.getItemMeta();
                // Without an ItemName, the display name falls back to the enum name, for example
                // DIAMOND.
                itemMeta.setDisplayName(itemname != null ? itemname : material.name());
                ArrayList<String> lore = new ArrayList<>();
                // Lore must be present, since a missing array makes size() throw. Each element
                // goes through toString, so numbers become text lines.
                if(loreArray.size() > 0) {
                    for (int i = 0; i < loreArray.size(); i++) {
                        lore.add(loreArray.get(i).toString());
                    }
                }
                itemMeta.setLore(lore);
                itemStack.setItemMeta(itemMeta);

                vote_rewards_itemstacks.add(itemStack);
                if(Booleans.LOG_REWARDS.getBoolean()) Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The Reward §6" + itemStack.getType().name() + " §3was added!");
            }

            if(type.toLowerCase().equals("command")) {
                JSONObject rewardObject = (JSONObject) jsonObject.get("Reward");
                String command = (String) rewardObject.get("Command");
                // A null or empty command is skipped after it has already been counted.
                if(command == null) continue;
                if(command.equalsIgnoreCase("")) continue;

                vote_rewards_commands.add(command);
                if(Booleans.LOG_REWARDS.getBoolean()) Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The Reward §6" + command + " Cmd §3was added!");
            }

            // Kept as "Type:Amount", e.g. "CoinSystem:50". The Type CoinSystem pays coins, any other
            // Type pays Vault money.
            if(type.toLowerCase().equals("money")) {
                JSONObject rewardObject = (JSONObject) jsonObject.get("Reward");
                // Amount is parsed as an int, so "50" gives "Money:50" but "50.5" throws
                // NumberFormatException. A missing Type gives "null:50".
                String money = rewardObject.get("Type") + ":" + Integer.parseInt(rewardObject.get("Amount").toString());

                vote_rewards_money.add(money);
                if(Booleans.LOG_REWARDS.getBoolean()) Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The Reward §6" + money + " §3was added!");
            }
        }
    }

    /**
     * Lookup order is the file, then the defaults, then the key itself. For example,
     * getString(config, "Missing", defaultConfig) returns "Missing". Any value goes through
     * toString, so an object yields its JSON text.
     */
    public static String getRawData(JSONObject json, String key, HashMap<String, Object> map) {
        return json.containsKey(key) ? json.get(key).toString() : (map.containsKey(key) ? map.get(key).toString() : key);
    }

    public static String getString(JSONObject json, String key, HashMap<String, Object> map) {
        return getRawData(json, key, map);
    }

    /**
     * Only "true" in any case gives true. A key missing everywhere falls back to its own name and
     * so reads as false.
     */
    public static boolean getBoolean(JSONObject json, String key, HashMap<String, Object> map) {
        return Boolean.parseBoolean(getRawData(json, key, map));
    }

    /**
     * A value that is not a number returns -1, which cannot be told apart from a stored -1.
     */
    public static double getDouble(JSONObject json, String key, HashMap<String, Object> map) {
        try {
            return Double.parseDouble(getRawData(json, key, map));
        }catch(Exception e) {
            return -1D;
        }
    }

    /**
     * This returns a double despite parsing an int. "5" gives 5.0, while "5.0" fails parseInt and
     * gives -1.0.
     */
    public static double getInteger(JSONObject json, String key, HashMap<String, Object> map) {
        try {
            return Integer.parseInt(getRawData(json, key, map));
        }catch(Exception e) {
            return -1D;
        }
    }

    /**
     * Unlike the scalar getters, this falls back to an empty JSONObject rather than the key. The
     * object returned is the same instance held in the file data or defaults map.
     */
    public static JSONObject getObject(JSONObject json, String key, HashMap<String, Object> map) {
        return json.containsKey(key) ? (JSONObject) json.get(key) : (map.containsKey(key) ? (JSONObject) map.get(key) : new JSONObject());
    }

    /**
     * This has no fallback: it returns null when the key is absent and throws ClassCastException
     * for a non-object value.
     */
    public static JSONObject getObject(JSONObject json, String key) {
        return (JSONObject) json.get(key);
    }

    /**
     * Same resolution as the three-argument getObject, ending with an empty JSONArray when the key
     * is in neither map.
     */
    public static JSONArray getArray(JSONObject json, String key, HashMap<String, Object> map) {
        return json.containsKey(key) ? (JSONArray) json.get(key) : (map.containsKey(key) ? (JSONArray) map.get(key) : new JSONArray());
    }
}
