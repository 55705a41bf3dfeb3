/* Stand-in for the Bukkit server API (not the real one): asynchronous tasks on a thread pool. */
package org.bukkit.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
		pool.execute(task);
	}

	/** Lets the running tasks finish, as a server does when it stops. */
	public void shutdown() throws InterruptedException {
		pool.shutdown();
		pool.awaitTermination(30, TimeUnit.SECONDS);
	}
}
