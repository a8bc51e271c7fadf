/*
 * Runs the ChargeCreeper plugin inside the console-driven Server from the stubs and judges it only
 * by the text it prints and the config.yml it leaves behind. Each test gets a fresh temporary
 * folder and Server, may write config.yml, loads the compiled classes, and then types console
 * lines through type(). type() also empties the captured output, so each assertion sees only the
 * output of its own lines. Expected text holds '§' codes where config.yml holds '&' codes.
 */
package com.velrolin.chargecreeper;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loads the plugin into the stand-in server as a jar is loaded, then drives it through the console. */
public class ChargeCreeperTest {
    private static final PrintStream STDOUT = System.out;
    private static final String IGNITER = "FLINT_AND_STEEL durability=%d name=§c§lCreeper Igniter lore=[§7Right click a creeper"
            + " to make it §eempowered, §7This will make the creeper §echarged, §7and a larger §eblast radius, §7Purhcase this @"
            + " §c§nstore.yourserver.example] enchants={SILK_TOUCH=10, KNOCKBACK=3}\n";

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private File config;

    @Before
    public void capture() throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(folder.getRoot());
        // Server.load puts the plugin's folder at plugins/ plus the name from plugin.yml, so this
        // path only matches when that name is ChargeCreeper.
        config = new File(folder.getRoot(), "plugins/ChargeCreeper/config.yml");
    }

    @After
    public void release() {
        System.setOut(STDOUT);
    }

    /** Writes config.yml first when given, then loads the plugin's classes as the server loads a jar. */
    private void enable(String yaml) throws Exception {
        if (yaml != null) {
            config.getParentFile().mkdirs();
            Files.write(config.toPath(), yaml.getBytes(UTF_8));
        }
        // Needs a build first: target/classes, relative to the working directory, must hold
        // plugin.yml and the compiled plugin.
        server.load(new File("target/classes"));
    }

    /** Types each line at the console and returns all that was printed since the last call. */
    private String type(String... lines) throws Exception {
        for (String line : lines) {
            server.console(line);
        }
        String printed = out.toString("UTF-8");
        // Reset so the next call returns only new output; called with no lines, type() just
        // discards what loading printed.
        out.reset();
        return printed;
    }

    private void edit(String from, String to) throws Exception {
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), UTF_8).replace(from, to).getBytes(UTF_8));
    }

    private static void assertPrinted(String printed, String... expected) {
        for (String line : expected) {
            assertTrue("expected " + line + " in:\n" + printed, printed.contains(line));
        }
    }

    @Test
    public void enableWritesEveryDefaultAndKeepsTheFilesValues() throws Exception {
        enable("Item:\n  Damage-On-Use: 5\n");
        // stop() runs onDisable before type() drains, so this one call sees both the enable and
        // the disable message.
        server.stop();
        assertPrinted(type(), "Enabling Plugin!", "Disabling Plugin!");
        // Damage-On-Use keeps its 5 and stays first, and each missing default is appended after
        // it.
        assertEquals("Item:\n  Damage-On-Use: 5\n  Item-Name: '&c&lCreeper Igniter'\n  Item-Lore:\n"
                + "  - '&7Right click a creeper to make it &eempowered'\n  - '&7This will make the creeper &echarged'\n"
                + "  - '&7and a larger &eblast radius'\n  - '&7Purhcase this @ &c&nstore.yourserver.example'\n"
                + "  Knockback: true\n  Knockback-Level: 3\nMessages:\n  Receive: '&7You have received a &c&lcreeper igniter!'\n"
                + "Creeper-Nametag: '&e&lEmpowered Creeper'\nStrike-Lightning-Effect: true\nUse-Permission-To-Charge: false\n"
                + "No-Permission-To-Use: '&cYou do not have permission to use this item!'\n",
                new String(Files.readAllBytes(config.toPath()), UTF_8));
    }

    @Test
    public void menuAndHelpSendTheirLines() throws Exception {
        enable(null);
        type();
        for (String printed : new String[] {type("chargecreeper"), type("chargecreeper help")}) {
            assertEquals(8, printed.split("\n").length);
            assertPrinted(printed, "[CONSOLE] §9ChargeCreeper V. 1.0\n", "[CONSOLE] §9/ChargeCreeper reload - §7Reloads plugin\n");
        }
    }

    @Test
    public void giveHandsOverTheIgniterOrSaysWhyNot() throws Exception {
        enable(null);
        assertPrinted(type("join Steve", "chargecreeper give Steve"),
                "[Steve] §7[§9ChargeCreeper§7] §7You have received a §c§lcreeper igniter!\n");
        assertEquals(String.format(IGNITER, 0), type("inv Steve"));
        // Four failures in turn: no name, a player who never joined, and two tries by Steve, who
        // is not op and so lacks every permission.
        assertPrinted(type("chargecreeper give", "chargecreeper give Alex", "as Steve chargecreeper give",
                "as Steve chargecreeper give Steve"),
                "[CONSOLE] §7[§9ChargeCreeper§7] §cPlease include a player!\n",
                "[CONSOLE] §7[§9ChargeCreeper§7] §cPlayer not found!\n",
                "[Steve] §7[§9ChargeCreeper§7] §cYou do not have permission!\n");
        assertEquals(String.format(IGNITER, 0), type("inv Steve"));
    }

    @Test
    public void reloadReadsTheEditedConfigForThoseAllowed() throws Exception {
        enable(null);
        // Changes only the file on disk; the plugin's loaded config keeps the old name until a
        // reload succeeds.
        edit("&c&lCreeper Igniter", "&a&lZapper");
        assertPrinted(type("join Steve", "as Steve chargecreeper reload", "chargecreeper give Steve", "inv Steve"),
                "[Steve] §7[§9ChargeCreeper§7] §cYou do not have permission!\n", "name=§c§lCreeper Igniter ");
        // The console is op, so its reload is accepted and the next igniter carries the new name.
        assertPrinted(type("chargecreeper reload", "chargecreeper give Steve", "inv Steve"),
                "[CONSOLE] §7[§9ChargeCreeper§7] §aConfig reloaded!\n", "name=§a§lZapper ");
    }

    @Test
    public void rightClickChargesTheCreeperUntilTheIgniterBreaks() throws Exception {
        enable(null);
        // Two igniters fill slots 0 and 1, slot 0 is held, and the first creeper gets id 1.
        type("join Steve", "chargecreeper give Steve", "chargecreeper give Steve", "spawn");
        // Clicking creeper 1 with the slot-0 igniter shows lightning at the creeper's spot 2, 64,
        // 0; the hand then moves to slot 1 in the same line.
        assertPrinted(type("click Steve 1; slot Steve 1"), "Lightning effect at 2.0, 64.0, 0.0\n", "Sound ENTITY_LIGHTNING_IMPACT at ");
        // Creeper 1 is gone and id 2 is the charged, named creeper, since no other spawn ran; slot
        // 0 is held again afterwards.
        assertEquals("2 CREEPER powered=true name=§e§lEmpowered Creeper\n", type("entities", "slot Steve 0"));
        assertEquals(String.format(IGNITER, 10) + String.format(IGNITER, 0), type("inv Steve"));
        // Each spawn takes an odd id (3, 5, ... 11) and its charged replacement the even one after
        // it; five more charges bring slot 0 to 10 + 5 × 10 = 60.
        for (int id = 3; id <= 11; id += 2) {
            type("spawn", "click Steve " + id);
        }
        assertEquals(String.format(IGNITER, 60) + String.format(IGNITER, 0), type("inv Steve"));
        // A seventh charge would make 70, above the 64 that FLINT_AND_STEEL allows, so the igniter
        // breaks and leaves slot 0 empty.
        assertPrinted(type("spawn", "click Steve 13"), "Sound ENTITY_ITEM_BREAK at ");
        assertEquals(String.format(IGNITER, 0), type("inv Steve"));
    }

    @Test
    public void rightClickChangesNothingOnAPoweredCreeperWithAPlainFlintOrWithoutPermission() throws Exception {
        // Only this key is set, so the other defaults fill in and charging needs permission, which
        // here only op Steve has.
        enable("Use-Permission-To-Charge: true\n");
        type("join Steve", "op Steve", "join Alex", "join Bob", "chargecreeper give Steve", "chargecreeper give Alex", "spawn",
                "click Steve 1", "spawn");
        server.getPlayer("Bob").setItemInHand(new ItemStack(Material.FLINT_AND_STEEL));
        // Steve clicks an already powered creeper, Bob clicks with a plain item, and Alex lacks
        // permission; only Alex is told anything.
        assertPrinted(type("click Steve 2", "click Bob 3", "click Alex 3"),
                "[Alex] §7[§9ChargeCreeper§7] §cYou do not have permission to use this item!\n");
        assertEquals("2 CREEPER powered=true name=§e§lEmpowered Creeper\n3 CREEPER powered=false name=null\n", type("entities"));
        // Steve's damage of 10 comes from the first charge alone; Alex's igniter was never used.
        assertEquals(String.format(IGNITER, 10) + String.format(IGNITER, 0),
                type("inv Steve", "inv Alex"));
    }
}
