// Stand-in for WorldEdit's SessionOwner: whoever a session belongs to.
package com.sk89q.worldedit.session;

public interface SessionOwner {
}
