/*
 * Reads a player's current WorldEdit selection without compile-time links to WorldEdit, walking a
 * reflective chain: adapt the player, fetch the session manager, get the player's session, then
 * its selection world, the region in that world, and the block X and Z of the region's two corner
 * points. Each step sits in its own try block that logs the step's name and returns empty on any
 * Throwable, so a missing or changed API yields an empty result instead of an error. A null world
 * or region also ends the chain with empty, without logging.
 */
package CS.chunkloader.integration;

import CS.chunkloader.ChunkLoaderMod;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;

/**
 * Optional integration with WorldEdit for selection-based chunk loader creation.
 *
 * <p>WorldEdit is a soft dependency: if it isn't installed, {@link #isWorldEditPresent()}
 * returns false and all lookup methods return empty. All WorldEdit API access is done via
 * reflection so that missing classes don't crash the mod entirely.</p>
 */
public final class WorldEditBridge {

    private WorldEditBridge() { }

    /** A rectangular selection in block coordinates. */
    public record Selection(int minX, int minZ, int maxX, int maxZ) { }

    public static boolean isWorldEditPresent() {
        // Only class presence is checked, so true does not guarantee that getSelection will
        // succeed.
        return findClass("com.sk89q.worldedit.WorldEdit") != null;
    }

    /**
     * Returns the player's current WorldEdit selection, if any, projected to block coordinates.
     * The Y range is ignored since chunk loaders operate on the column.
     */
    public static Optional<Selection> getSelection(ServerPlayer player) {
        Object actor;
        try {
            // Adapt the Forge ServerPlayer to a WorldEdit Player via ForgeAdapter.
            Class<?> weClass = findClass("com.sk89q.worldedit.WorldEdit");
            Class<?> adapterClass = findClass("com.sk89q.worldedit.forge.ForgeAdapter");
            // Without either class the method returns empty silently, before any error logging.
            if (weClass == null || adapterClass == null) return Optional.empty();

            Method adaptMethod = adapterClass.getMethod("adaptPlayer", ServerPlayer.class);
            actor = adaptMethod.invoke(null, player);
        } catch (Throwable t) {
            ChunkLoaderMod.LOGGER.error("WorldEdit bridge failed at step: ForgeAdapter.adaptPlayer(ServerPlayer)", t);
            return Optional.empty();
        }

        Object sessionManager;
        try {
            Class<?> weClass = findClass("com.sk89q.worldedit.WorldEdit");
            Method getInstance = weClass.getMethod("getInstance");
            Object weInstance = getInstance.invoke(null);
            Method getSessionManager = weClass.getMethod("getSessionManager");
            sessionManager = getSessionManager.invoke(weInstance);
        } catch (Throwable t) {
            ChunkLoaderMod.LOGGER.error("WorldEdit bridge failed at step: WorldEdit.getInstance().getSessionManager()", t);
            return Optional.empty();
        }

        Object localSession;
        try {
            Class<?> ownerInterface = findClass("com.sk89q.worldedit.session.SessionOwner");
            // SessionManager#get takes a SessionOwner (which ServerPlayer's adapter implements).
            Method getSession = sessionManager.getClass().getMethod("get", ownerInterface);
            localSession = getSession.invoke(sessionManager, actor);
        } catch (Throwable t) {
            ChunkLoaderMod.LOGGER.error("WorldEdit bridge failed at step: SessionManager.get(SessionOwner)", t);
            return Optional.empty();
        }

        Object weWorld;
        try {
            Method getSelectionWorld = localSession.getClass().getMethod("getSelectionWorld");
            weWorld = getSelectionWorld.invoke(localSession);
            // A null world ends the chain quietly; only thrown failures are logged.
            if (weWorld == null) return Optional.empty();
        } catch (Throwable t) {
            ChunkLoaderMod.LOGGER.error("WorldEdit bridge failed at step: LocalSession.getSelectionWorld()", t);
            return Optional.empty();
        }

        Object region;
        try {
            Class<?> worldClass = findClass("com.sk89q.worldedit.world.World");
            // The selection is requested for the same world the session reported.
            Method getSelection = localSession.getClass().getMethod("getSelection", worldClass);
            region = getSelection.invoke(localSession, weWorld);
            if (region == null) return Optional.empty();
        } catch (Throwable t) {
            ChunkLoaderMod.LOGGER.error("WorldEdit bridge failed at step: LocalSession.getSelection(World)", t);
            return Optional.empty();
        }

        Object minVec;
        Object maxVec;
        try {
            Method getMin = region.getClass().getMethod("getMinimumPoint");
            Method getMax = region.getClass().getMethod("getMaximumPoint");
            minVec = getMin.invoke(region);
            maxVec = getMax.invoke(region);
        } catch (Throwable t) {
            ChunkLoaderMod.LOGGER.error("WorldEdit bridge failed at step: Region.getMinimumPoint()/getMaximumPoint()", t);
            return Optional.empty();
        }

        try {
            // The reflective results are cast to Integer and unboxed; a different return type
            // fails the cast and is caught below.
            int minX = (Integer) minVec.getClass().getMethod("getBlockX").invoke(minVec);
            int minZ = (Integer) minVec.getClass().getMethod("getBlockZ").invoke(minVec);
            int maxX = (Integer) maxVec.getClass().getMethod("getBlockX").invoke(maxVec);
            int maxZ = (Integer) maxVec.getClass().getMethod("getBlockZ").invoke(maxVec);
            return Optional.of(new Selection(minX, minZ, maxX, maxZ));
        } catch (Throwable t) {
            ChunkLoaderMod.LOGGER.error("WorldEdit bridge failed at step: BlockVector3.getBlockX()/getBlockZ()", t);
            return Optional.empty();
        }
    }

    private static Class<?> findClass(String name) {
        try {
            // Class.forName also initializes the class; only ClassNotFoundException maps to null,
            // and other loading errors propagate to the caller.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
