/*
 * Tests the plug-in end to end: each test starts an org.bukkit Server in a fresh temporary folder,
 * loads the compiled plug-in from target/classes, plays console lines such as join, op, chat and
 * cmd, and checks the "[NAME] text" lines that were printed. The helpers share the printed buffer:
 * start builds the server and runs lines, run returns and clears what was printed since the last
 * read, and write copies a resource file into plugins/CSM, with text swaps, before start so that
 * the plug-in loads it.
 */
package me.dalratec.csm;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * Drives the plug-in through the server stand-in's console, with its own plugin.yml and
 * resources from target/classes.
 */
public class CsmTest {
	/**
	 * Each test gets a new empty server root, removed afterwards, so files written in one test
	 * never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Everything the server prints lands here; run empties it after each read, so an assertion
	 * sees only the output of its own lines.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void unmute() {
		// globalmute is static and lives on from one test to the next in the same JVM, so a test
		// that ends with chat muted would otherwise silence the next one.
		ChatMute.globalmute = false;
	}

	/** Starts a server in the folder with the plug-in, Alex (an op) and Sam online. */
	private String start(String... lines) throws Exception {
		// Creating a Server also makes it the one that Bukkit's static calls reach, so each start
		// replaces the previous server; auto-flush puts every printed line in the buffer before
		// run reads it.
		server = new Server(folder.getRoot(), new PrintStream(printed, true, "UTF-8"));
		// Loading enables the plug-in at once, and it writes its files into plugins/CSM unless
		// write has put them there first.
		server.load(new File("target/classes"));
		return run(lines);
	}

	/** Runs console lines and returns what they printed. */
	private String run(String... lines) {
		for (String line : lines) {
			server.handle(line);
		}
		String out = printed.toString(UTF_8);
		printed.reset();
		return out;
	}

	/** Writes the plug-in's own file into plugins/CSM, with texts replaced in pairs. */
	private File write(String name, String... replacements) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get("target/classes", name)), UTF_8);
		// Arguments come in old/new pairs: write("config.yml", "a", "b", "c", "d") replaces every
		// a with b, then every c with d; an odd count ends in an ArrayIndexOutOfBoundsException.
		for (int i = 0; i < replacements.length; i += 2) {
			text = text.replace(replacements[i], replacements[i + 1]);
		}
		File file = new File(folder.getRoot(), "plugins/CSM/" + name);
		// The folder is made before start, so the file is already in place when the plug-in loads.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(UTF_8));
		return file;
	}

	private static int count(String text, String part) {
		// Limit -1 keeps trailing empty pieces, so pieces less one is the count: "a,b," split on
		// "," gives ["a","b",""], so 2; quote makes the part match literally.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void enableWritesFilesAndStopDisables() throws Exception {
		String out = start();
		assertTrue(out.contains("CSM has been Enabled"));
		assertTrue(out.contains("Config version matched"));
		assertTrue(out.contains("Messages version matched"));
		assertTrue(new File(folder.getRoot(), "plugins/CSM/config.yml").exists());
		assertTrue(new File(folder.getRoot(), "plugins/CSM/Messages.yml").exists());
		assertTrue(run("stop").contains("CSM has been Disabled"));
	}

	@Test
	public void filesOfAnotherVersionAreWrittenAgain() throws Exception {
		// Both files get a wrong version (Messages.yml loses its version line entirely) and an
		// "Old" text, so the plug-in has to spot the mismatch and write them again; the reads
		// below check that version '1' and the original texts are back.
		File config = write("config.yml", "config-version: '1'", "config-version: '2'", "Welcome to our server", "Old");
		File messages = write("Messages.yml", "Messages-version: '1'", "", "You do not have permission", "Old");
		String out = start("join Alex", "op Alex", "join Sam");
		assertTrue(out.contains("Config version doesn't match"));
		assertTrue(out.contains("Messages version doesn't match"));
		assertTrue(new String(Files.readAllBytes(config.toPath()), UTF_8).contains("config-version: '1'"));
		assertTrue(new String(Files.readAllBytes(messages.toPath()), UTF_8).contains("Messages-version: '1'"));
		assertTrue(run("cmd Alex info").contains("[Alex] §bWelcome to our server, Alex!"));
		assertTrue(run("cmd Sam info").contains("[Sam] §cYou do not have permission"));
	}

	@Test
	public void csmHelpAndInfo() throws Exception {
		start("join Alex", "op Alex", "join Sam");
		assertTrue(run("cmd Alex csm").contains("[Alex] §8-----------§bCSM Commands"));
		assertTrue(run("cmd Alex csm help").contains("[Alex] §8- §7/§bcsm help"));
		// Sam was never opped, and only ops hold permissions on this server, so help is refused.
		assertTrue(run("cmd Sam csm help").contains("[Sam] §cYou do not have permission to do that, Sam."));
		assertTrue(run("cmd Alex csm info").contains("Version: §71.5"));
		// The console prints as [console], and it holds every permission.
		assertTrue(run("cmd console csm info").contains("[console] §bCSM§7» §bPlugin"));
	}

	@Test
	public void reloadReadsEditedConfigWithoutDoublingListeners() throws Exception {
		start("join Alex", "op Alex");
		// The file is edited after enabling, so the new text can only come from the reload.
		write("config.yml", "Welcome to the server", "Hello again");
		assertTrue(run("cmd Alex csm reload").contains("[Alex] §bCSM§7» §bCSM files has been reloaded!"));
		assertTrue(run("cmd Alex csm cm join").contains("[Alex] §bHello again, Alex!"));
		// Exactly one greeting shows that the reload registered no second join listener; a
		// duplicate would greet Sam twice.
		assertEquals(1, count(run("join Sam"), "[Sam] §bHello again, Sam!"));
	}

	@Test
	public void messagePreviews() throws Exception {
		String out = start("join Alex", "op Alex", "cmd Alex csm cm", "cmd Alex csm cm join", "cmd Alex csm cm joinb",
				"cmd Alex csm cm leave", "cmd Alex csm cm death", "cmd Alex csm cm title", "cmd Alex csm cm subtitle");
		assertTrue(out.contains("[Alex] §8- §7/§bcsm cm§8: §7[§bjoin, joinb"));
		assertTrue(out.contains("[Alex] §bWelcome to the server, Alex!"));
		assertTrue(out.contains("[Alex] §aAlex joined the server."));
		assertTrue(out.contains("[Alex] §cAlex left the server."));
		assertTrue(out.contains("[Alex] §7Alex died."));
		// The trailing newline pins the end of the printed line, so the title preview must print
		// the title alone.
		assertTrue(out.contains("[Alex] §bWelcome\n"));
		assertTrue(out.contains("[Alex] §7to the server, Alex\n"));
		assertTrue(run("cmd Alex csm cm other").contains("[Alex] §cUnknown arguments, Alex."));
	}

	@Test
	public void swearList() throws Exception {
		String out = start("join Alex", "op Alex", "cmd Alex swear list");
		assertTrue(out.contains("[Alex] idiot\n[Alex] stupid\n"));
		assertTrue(run("cmd Alex swear").contains("[Alex] §cUnknown arguments, Alex."));
	}

	@Test
	public void antiSwearCensorsWordsAndSpacedWords() throws Exception {
		// "bad" becomes a listed word in place of "idiot".
		write("config.yml", "- idiot", "- bad");
		start("join Alex", "op Alex", "join Sam");
		assertTrue(run("chat Sam you are bad").contains("[Alex] <Sam> you are ***"));
		// The spaced form is censored as one run: the five characters "b a d" become five stars.
		assertTrue(run("chat Sam b a d").contains("[Alex] <Sam> *****"));
		// Alex is an op, and the line reaches Sam unchanged.
		assertTrue(run("chat Alex you are bad").contains("[Sam] <Alex> you are bad"));
	}

	@Test
	public void antiSwearKicksWhenSet() throws Exception {
		write("config.yml", "- idiot", "- bad", "kickOnSwear: false", "kickOnSwear: true");
		// After the kick Sam is offline, so "chat Sam hi" only prints a stack trace and no chat
		// line reaches anyone.
		String out = start("join Alex", "join Sam", "chat Sam you are bad", "chat Sam hi");
		assertTrue(out.contains("[Sam] kicked: Swearing is not allowed on this server."));
		assertFalse(out.contains("<Sam>"));
	}

	@Test
	public void antiCapsLowersNonOps() throws Exception {
		start("join Alex", "op Alex", "join Sam");
		String out = run("chat Sam HELLO ALL");
		assertTrue(out.contains("[Sam] §cPlease do not use capitals, Sam."));
		assertTrue(out.contains("[Alex] <Sam> hello all"));
		// The op's capitals pass unchanged and bring no warning.
		out = run("chat Alex HELLO ALL");
		assertTrue(out.contains("[Sam] <Alex> HELLO ALL"));
		assertFalse(out.contains("capitals"));
	}

	@Test
	public void muteChat() throws Exception {
		start("join Alex", "op Alex", "join Sam");
		assertTrue(run("cmd Alex mutechat").contains("[Sam] §cThe chat has been muted by Alex."));
		String out = run("chat Sam hi", "chat Alex hello");
		assertFalse(out.contains("<Sam> hi"));
		// The muted notice reaches Sam once, while Alex, an op, still chats.
		assertEquals(1, count(out, "The chat is muted, Sam."));
		assertTrue(out.contains("[Sam] §cThe chat is muted, Sam."));
		assertTrue(out.contains("[Sam] <Alex> hello"));
		assertTrue(run("cmd Alex mutechat").contains("[Sam] §aThe chat has been unmuted by Alex."));
		assertTrue(run("cmd Sam mutechat").contains("[Sam] §cYou do not have permission"));
		assertTrue(run("cmd Alex mutechat now").contains("[Alex] §cUnknown arguments"));
		assertTrue(run("chat Sam hi").contains("[Alex] <Sam> hi"));
	}

	@Test
	public void broadcast() throws Exception {
		start("join Alex", "op Alex", "join Sam");
		String out = run("cmd Alex broadcast hi all");
		assertTrue(out.contains("[Alex] §8[§bBroadcast§8] §rhi all"));
		assertTrue(out.contains("[Sam] §8[§bBroadcast§8] §rhi all"));
		assertTrue(run("cmd Alex broadcast").contains("[Alex] §7/§bbroadcast §7[§bMESSAGE§7]"));
		assertTrue(run("cmd Sam broadcast hi").contains("[Sam] §cYou do not have permission"));
		// A broadcast from the console reaches the online players too.
		assertTrue(run("cmd console broadcast hi").contains("[Sam] §8[§bBroadcast§8] §rhi"));
	}

	@Test
	public void info() throws Exception {
		start("join Alex", "op Alex", "join Sam");
		assertTrue(run("cmd Alex info").contains("[Alex] §bWelcome to our server, Alex! Have fun."));
		assertTrue(run("cmd Sam info").contains("[Sam] §cYou do not have permission"));
		assertTrue(run("cmd Alex info now").contains("[Alex] §cUnknown arguments"));
		// The console's name is CONSOLE, and it is put in place of the player's name.
		assertTrue(run("cmd console info").contains("[console] §bWelcome to our server, CONSOLE! Have fun."));
	}

	@Test
	public void loginKickTexts() throws Exception {
		start();
		// A refused login carries the server's own kick text, and the plug-in's text replaces it.
		assertTrue(run("login Bob full").contains("[Bob] kicked: §cSorry Bob, the server is full."));
		assertTrue(run("login Bob whitelist").contains("[Bob] kicked: §cSorry Bob, you are not on the whitelist."));
		// A plain join fires an allowed login, so no refusal text appears.
		assertFalse(run("join Bob").contains("Sorry"));
	}

	@Test
	public void joinDeathAndLeaveMessages() throws Exception {
		String out = start("join Alex", "join Sam");
		assertTrue(out.contains("[Alex] §aSam joined the server."));
		assertTrue(out.contains("[Sam] §aSam joined the server."));
		assertTrue(out.contains("[Sam] §bWelcome to the server, Sam!"));
		assertTrue(out.contains("[Sam] title: §bWelcome / §7to the server, Sam"));
		assertFalse(out.contains("[Alex] §bWelcome to the server, Sam!"));
		assertFalse(out.contains("[Alex] title: §bWelcome / §7to the server, Sam"));
		assertTrue(run("die Sam").contains("[Alex] §7Sam died."));
		assertTrue(run("quit Sam").contains("[Alex] §cSam left the server."));
	}

	@Test
	public void switchedOffMessagesLeaveTheServersOwn() throws Exception {
		// Replacing the two-line block switches off only the join broadcast, so the server's
		// default "§e... joined the game" remains.
		write("config.yml", "Join-Broadcast:\n  Enable: true", "Join-Broadcast:\n  Enable: false");
		String out = start("join Alex");
		assertTrue(out.contains("[Alex] §eAlex joined the game"));
		assertFalse(out.contains("joined the server"));
	}

	@Test
	public void updateCheckComparesTheAnsweredVersion() throws Exception {
		// A one-element array lets the handler lambda read the answer that the test changes
		// between the two starts.
		String[] answer = { "9.9" };
		// Port 0 lets the system pick a free port.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			byte[] body = answer[0].getBytes(UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		// The old value is kept and set back in finally, so later tests keep their own update
		// address.
		String url = System.getProperty("csm.update-url");
		// UpdateChecker appends the resource id after "?resource=", and the handler ignores the
		// path, so every request gets answer[0].
		System.setProperty("csm.update-url", "http://127.0.0.1:" + http.getAddress().getPort() + "/?resource=");
		try {
			start();
			// The check runs on the scheduler, so its line is looked for in the output of stop,
			// which shuts the scheduler down.
			assertTrue(run("stop").contains("[console] §bCSM§7>> §4There is a new update available. 9.9"));
			// 1.5 equals the version that csm info shows, so no update is reported.
			answer[0] = "1.5";
			start();
			assertTrue(run("stop").contains("[console] §bCSM§7>> §4There is no new update available."));
		} finally {
			System.setProperty("csm.update-url", url);
			http.stop(0);
		}
	}

	@Test
	public void updateCheckFailureIsOneConsoleLine() throws Exception {
		// With no property set, the default address is used; the test expects that request to fail
		// with exactly one console line and no update verdict.
		start();
		String out = run("stop");
		assertEquals(1, count(out, "The update check failed"));
		assertFalse(out.contains("update available"));
	}
}
