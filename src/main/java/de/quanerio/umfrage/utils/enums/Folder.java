/*
 * Creates the plugin's directories under plugins/Umfrage and seeds a newly made rewards subfolder
 * with two example reward files. Each constant holds a root, a folder and an optional subfolder;
 * getFile builds the matching path, and createDirectory makes it if it is absent. For the rewards
 * folder, each example is first written as an empty JSON object and then overwritten with a
 * pretty-printed Gson rendering of a json-simple object. Every outcome is logged to the console
 * with colour codes.
 */
package de.quanerio.umfrage.utils.enums;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public enum Folder {
    MAIN_FOLDER("plugins", "Umfrage",null),
    REWARD_FOLDER("plugins", "Umfrage", "Rewards");

    final String main;
    final String folder;
    final String subfolder;

    Folder(String main, String folder, String subfolder) {
        this.main = main;
        this.subfolder = subfolder;
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    public String getSubfolder() {
        return subfolder;
    }

    /**
     * A null subfolder selects the plain root/folder path; otherwise the subfolder is appended,
     * giving plugins/Umfrage/Rewards for REWARD_FOLDER.
     */
    public File getFile() {
        File file;
        if (subfolder != null) {
            file = new File(main + "/" + folder + "/" + subfolder + "/");
        }
        else {
            file = new File(main  + "/" +folder);
        }
        return file;
    }

    /**
     * Nothing happens when the target directory already exists. As a result, the example reward
     * files are only written on the run that creates the rewards folder.
     */
    public void createDirectory() {
        if(this.subfolder != null) {
            File file = new File(main + "/" + folder + "/" + subfolder + "/");
            if (!file.exists()) {
                try {
                    file.mkdirs();
                    Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The Folder §6" + this.subfolder + " §3was successfully created.");
                    // The match ignores case, so a subfolder named "rewards" or "REWARDS" also
                    // triggers the example files.
                    if (subfolder.equalsIgnoreCase("rewards")) {
                        // This path is built from a fixed prefix plus REWARD_FOLDER's subfolder
                        // rather than from this constant's own root and folder.
                        File item = new File("plugins/Umfrage/" + REWARD_FOLDER.getSubfolder(), "ExampleItemStack.json");
                        if (!item.exists()) {
                            // The PrintWriter leaves an empty "{}" object on disk before the full
                            // content overwrites the file a few steps later.
                            PrintWriter pw = new PrintWriter(item, "UTF8");
                            pw.print("{");
                            pw.print("}");

                            pw.flush();
                            pw.close();

                            JSONObject save = new JSONObject();
                            save.put("ConfigType", "ItemStack");

                            JSONArray lore = new JSONArray();
                            lore.add("§aLine1");
                            lore.add("§bLine2");

                            JSONObject itemStack = new JSONObject();
                            itemStack.put("ItemName", "§6Great Item");
                            itemStack.put("Material", "diamond_sword");
                            itemStack.put("Amount", 1);
                            itemStack.put("SubID", 0);
                            itemStack.put("Lore", lore);

                            save.put("Reward", itemStack);

                            // Copying into a TreeMap sorts the keys, so Gson writes ConfigType
                            // before Reward in the JSON output.
                            TreeMap<String, Object> treeMap = new TreeMap<String, Object>(save);
                            Gson gson = new GsonBuilder().setPrettyPrinting().create();
                            String js = gson.toJson(treeMap);

                            // A new FileOutputStream truncates the file and replaces the "{}"
                            // written above with the UTF-8 JSON text.
                            Writer fw = new OutputStreamWriter(new FileOutputStream(item), StandardCharsets.UTF_8);
                            fw.write(js);
                            fw.flush();
                            fw.close();
                            Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The File §6" + item.getName() + " §3was successfully created.");
                        }
                        // The command example is checked separately, so it is still written when
                        // only ExampleItemStack.json already exists.
                        File commands = new File("plugins/Umfrage/" + REWARD_FOLDER.getSubfolder(), "ExampleCommand.json");
                        if (!commands.exists()) {
                            PrintWriter pw = new PrintWriter(commands, "UTF8");
                            pw.print("{");
                            pw.print("}");

                            pw.flush();
                            pw.close();

                            JSONObject save = new JSONObject();
                            save.put("ConfigType", "Command");

                            JSONObject command = new JSONObject();
                            command.put("Command", "say @player has voted");

                            save.put("Reward", command);

                            TreeMap<String, Object> treeMap = new TreeMap<String, Object>(save);
                            Gson gson = new GsonBuilder().setPrettyPrinting().create();
                            String js = gson.toJson(treeMap);

                            Writer fw = new OutputStreamWriter(new FileOutputStream(commands), StandardCharsets.UTF_8);
                            fw.write(js);
                            fw.flush();
                            fw.close();
                            Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The File §6" + commands.getName() + " §3was successfully created.");
                        }
                    }

                } catch (Exception e) {
                    Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §4The Folder §6" + this.subfolder + " §4was not successfully created.");
                    e.printStackTrace();
                }
            }
        }
        else {
            // Without a subfolder, only the root folder is created, and no example files are
            // written.
            File file = new File(main  + "/" + folder);
            if(!file.exists()) {
                try {
                    file.mkdirs();
                    Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The Folder §6" + this.folder + " §3was successfully created.");
                } catch (Exception e) {
                    Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §4The Folder §6" + this.folder + " §4was not successfully created.");
                    e.printStackTrace();
                }
            }
        }

    }

}
