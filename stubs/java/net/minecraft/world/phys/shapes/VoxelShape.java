/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): a shape as a list of boxes. */
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = boxes;
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) {
            b = new AABB(Math.min(b.minX, o.minX), Math.min(b.minY, o.minY), Math.min(b.minZ, o.minZ),
                    Math.max(b.maxX, o.maxX), Math.max(b.maxY, o.maxY), Math.max(b.maxZ, o.maxZ));
        }
        return b;
    }

    public VoxelShape move(double dx, double dy, double dz) {
        List<AABB> out = new ArrayList<>();
        for (AABB b : boxes) out.add(b.move(dx, dy, dz));
        return new VoxelShape(out);
    }

    /** The nearest hit of the segment on this block-local shape placed at pos, or null. */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null;
        for (AABB b : boxes) {
            AABB world = b.move(pos.getX(), pos.getY(), pos.getZ());
            Optional<Vec3> hit = world.clip(from, to);
            if (hit.isEmpty()) continue;
            if (best == null || hit.get().distanceToSqr(from) < best.getLocation().distanceToSqr(from)) {
                // inside is always false here; the game reports a start inside the shape as a hit
                // with inside set, at a point just ahead of from.
                best = new BlockHitResult(hit.get(), face(world, hit.get()), pos, false);
            }
        }
        return best;
    }

    private static Direction face(AABB b, Vec3 p) {
        double[] gaps = {p.y - b.minY, b.maxY - p.y, p.z - b.minZ, b.maxZ - p.z, p.x - b.minX, b.maxX - p.x};
        int best = 0;
        for (int i = 1; i < 6; i++) if (Math.abs(gaps[i]) < Math.abs(gaps[best])) best = i;
        return Direction.values()[best];
    }

    /** How far a box may move along y (signed) before it meets this shape. */
    public double collideY(AABB box, double dy) {
        for (AABB b : boxes) {
            if (box.maxX <= b.minX || box.minX >= b.maxX || box.maxZ <= b.minZ || box.minZ >= b.maxZ) continue;
            if (dy < 0 && b.maxY <= box.minY + 1.0E-7) dy = Math.max(dy, b.maxY - box.minY);
            if (dy > 0 && b.minY >= box.maxY - 1.0E-7) dy = Math.min(dy, b.minY - box.maxY);
        }
        return dy;
    }
}
