// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final PrintStream console;
    private boolean op;

    public Player(String name, PrintStream console) {
        this.name = name;
        this.console = console;
    }

    public String getName() {
        return name;
    }

    /**
     * Shows the message on the server's console as [NAME] text.
     */
    public void sendMessage(String message) {
        console.println("[" + name + "] " + message);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

}
