/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The game's default is a full block; this stub returns the shape set through
        // Properties.shape, a setter the game's Properties lacks.
        return properties.shape;
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return properties.hasCollision ? getShape(state, level, pos, ctx) : Shapes.empty();
    }

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    /** Whether the face toward an adjacent state is left out, as glass does next to glass. */
    protected boolean skipRendering(BlockState state, BlockState adjacent, Direction direction) {
        return false;
    }

    public static class Properties {
        VoxelShape shape = Shapes.block();
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean replaceable;
        int lightEmission;

        public static Properties of() {
            return new Properties();
        }

        public Properties noCollission() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public Properties lightLevel(int light) {
            lightEmission = light;
            return this;
        }

        public Properties shape(VoxelShape shape) {
            this.shape = shape;
            return this;
        }
    }

    public abstract static class BlockStateBase {
        protected final Block owner;

        protected BlockStateBase(Block owner) {
            this.owner = owner;
        }

        protected abstract BlockState asState();

        public Block getBlock() {
            return owner;
        }

        public boolean is(Block block) {
            return owner == block;
        }

        public boolean is(TagKey<Block> tag) {
            return owner.tags.contains(tag);
        }

        public boolean isAir() {
            return owner.isAir;
        }

        public boolean canBeReplaced() {
            return owner.properties.replaceable;
        }

        public boolean canOcclude() {
            return owner.properties.canOcclude;
        }

        public int getLightEmission() {
            return owner.properties.lightEmission;
        }

        public boolean isSuffocating(BlockGetter level, BlockPos pos) {
            // The game also needs a full-cube collision shape here; in this stub the flags alone
            // decide, so a small shape with collision still suffocates.
            return owner.properties.canOcclude && owner.properties.hasCollision;
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) {
            return getShape(level, pos, CollisionContext.empty());
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext ctx) {
            return owner.getShape(asState(), level, pos, ctx);
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return getCollisionShape(level, pos, CollisionContext.empty());
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext ctx) {
            return owner.getCollisionShape(asState(), level, pos, ctx);
        }

        /** True for shapes that reach out of their cell; collision searches then visit the cells beside a box too. */
        public boolean hasLargeCollisionShape() {
            // Always false in this stub; the game sets it when the collision shape reaches past
            // its cell.
            return false;
        }

        public VoxelShape getFaceOcclusionShape(BlockGetter level, BlockPos pos, Direction direction) {
            // The game takes this face from the occlusion shape; this stub gives a full cube or
            // nothing.
            return canOcclude() ? Shapes.block() : Shapes.empty();
        }

        public boolean skipRendering(BlockState adjacent, Direction direction) {
            return owner.skipRendering(asState(), adjacent, direction);
        }

        public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
            owner.tick(asState(), level, pos, random);
        }
    }
}
