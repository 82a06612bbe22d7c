// Stand-in: a plain Minecraft server that loads the plugin, fires its events and runs its tasks.
package standin;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server implements PluginManager, BukkitScheduler {
    private record Handler(Plugin plugin, Listener listener, Method method) { }

    private static final BukkitTask TASK = new BukkitTask() { };

    public final StandInScoreboard scoreboard = new StandInScoreboard();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Queue<Runnable> mainTasks = new ConcurrentLinkedQueue<>();
    private final List<Thread> asyncTasks = new CopyOnWriteArrayList<>();

    public Server() {
        Bukkit.setServer(this);
    }

    // Reads name and main from plugin.yml on the class path, then creates, registers and enables main.
    public Plugin loadPlugin() throws Exception {
        // Parsed as Java Properties, which reads plain key: value lines but not the YAML quoting
        // or nesting Bukkit supports.
        Properties yml = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            yml.load(in);
        }
        Plugin plugin = (Plugin) Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance();
        plugins.put(yml.getProperty("name"), plugin);
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
        // Queued and running tasks are kept; Bukkit's disablePlugin also cancels the plugin's
        // tasks.
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned; Bukkit also registers private handlers declared on the
        // listener's class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    // Calls every handler whose parameter accepts the event; a handler's exception is printed.
    public <T> T fire(T event) {
        // Handlers run in registration order; Bukkit sorts them by EventPriority.
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (ReflectiveOperationException e) {
                    (e.getCause() != null ? e.getCause() : e).printStackTrace();
                }
            }
        }
        return event;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        mainTasks.add(check(plugin, task));
        return TASK;
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Thread thread = new Thread(check(plugin, task));
        asyncTasks.add(thread);
        thread.start();
        return TASK;
    }

    /**
     * Only null is refused; Bukkit also throws when the plugin is disabled.
     */
    private static Runnable check(Plugin plugin, Runnable task) {
        if (plugin == null) {
            throw new IllegalArgumentException("Plugin cannot be null");
        }
        return task;
    }

    // Runs the tasks queued for the main thread, after the async ones have ended if asked.
    public void runMainTasks(boolean awaitAsync) throws InterruptedException {
        for (Thread thread : awaitAsync ? asyncTasks : List.<Thread>of()) {
            thread.join();
        }
        for (Runnable task; (task = mainTasks.poll()) != null; ) {
            task.run();
        }
    }

    /**
     * No PlayerJoinEvent fires, unlike on a real server.
     */
    public StandInPlayer join(String name, String ip) throws UnknownHostException {
        InetSocketAddress address = ip == null ? null
                : new InetSocketAddress(InetAddress.getByName(ip), 50000 + players.size());
        StandInPlayer player = new StandInPlayer(this, name, address);
        players.put(name, player);
        return player;
    }

    // An open inventory is closed first, then the quit event fires and the player goes offline.
    public void quit(StandInPlayer player) {
        player.closeInventory();
        fire(new PlayerQuitEvent(player));
        player.online = false;
        players.remove(player.getName());
    }

    public StandInPlayer player(String name) {
        StandInPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    public Player getPlayer(UUID id) {
        for (StandInPlayer player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }
}
