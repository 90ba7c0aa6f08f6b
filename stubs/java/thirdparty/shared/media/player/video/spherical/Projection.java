/*
 * Stand-in for the media player's spherical-video projection meshes, which the served library keeps
 * private: the meshes and sub-meshes ads.integration.AdIntegrationUtils parses.
 */
package thirdparty.shared.media.player.video.spherical;

public final class Projection {
    public static final class Mesh {
        public final SubMesh[] subMeshes;

        public Mesh(SubMesh... subMeshes) {
            this.subMeshes = subMeshes;
        }
    }

    public static final class SubMesh {
        public final int textureId;
        public final float[] vertices;
        public final float[] textureCoords;
        public final int mode;

        public SubMesh(int textureId, float[] vertices, float[] textureCoords, int mode) {
            this.textureId = textureId;
            this.vertices = vertices;
            this.textureCoords = textureCoords;
            this.mode = mode;
        }
    }
}
