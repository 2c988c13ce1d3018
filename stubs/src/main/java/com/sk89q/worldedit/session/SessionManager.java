// Stand-in for WorldEdit's SessionManager: one session per owner.
package com.sk89q.worldedit.session;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.LocalSession;

public class SessionManager {
    private final Map<SessionOwner, LocalSession> sessions = new HashMap<>();

    public LocalSession get(SessionOwner owner) {
        return sessions.computeIfAbsent(owner, key -> new LocalSession());
    }
}
