/*
 * Holds one fixed 22-by-12 grid of 30-pixel tiles and draws its visible part. loadTiles must run
 * before loadMap, because it sets the grid size that loadMap allocates from, and it also slices
 * the tile images. loadMap then reads one byte per cell in row-major order after clearing
 * GameWorld's lists. drawMap paints the cells inside the column and row window that GameWorld
 * keeps.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap {

    private static Image[] tiles;
    public static int mapWidth;
    public static int mapHeight;
    public static int tileSize = 30;
    private static byte mapData[];
    private static int mapFlags[];

    public static final void loadTiles(String s) {
        mapWidth = 22;
        mapHeight = 12;
        try {
            Image image = Image.createImage(s);
            // The tile sheet is a single column, so a 300-pixel-high image gives 10 tiles.
            int k = image.getHeight() / tileSize;
            tiles = new Image[k];
            for (int i = 0; i < k; i++) {
                tiles[i] = Image.createImage(image, 0, i * tileSize, tileSize, tileSize, 0);
            }

        } catch (Exception _ex) {
            System.out.println("Error load tile");
            _ex.printStackTrace();
        }
    }

    public static void loadMap(String s) {
        try {
            InputStream inputstream = "".getClass().getResourceAsStream(s);
            mapData = new byte[mapWidth * mapHeight];
            mapFlags = new int[mapWidth * mapHeight];
            GameWorld.clearAllLists();
            for (int i = 0; i < mapWidth * mapHeight; i++) {
                mapData[i] = (byte) inputstream.read();
               mapFlags[i] |= 4;
            }
            inputstream.close();

        } catch (Exception exception) {
            System.out.println((new StringBuffer()).append("Error Load Map ").append(exception.toString()).toString());
            exception.printStackTrace();
        }
    }

    public static void drawMap(Graphics graphics) {
        for (int ix = GameWorld.firstCol; ix < GameWorld.lastCol; ix++) {
            for (int jx = GameWorld.firstRow; jx < GameWorld.lastRow; jx++) {
                try {
                    // A cell value of 0 means empty, and n draws tile n-1. Values whose index
                    // falls outside tiles throw and are skipped by the catch; this includes bytes
                    // above 127, which are negative in Java.
                    int l = mapData[jx * mapWidth + ix] - 1;
                    if (l != -1) {
                        // Anchor 0 is treated as top-left, so each tile sits at its world-pixel
                        // grid position.
                        graphics.drawImage(tiles[l], ix * tileSize, jx * tileSize, 0);
                    }

                } catch (Exception _ex) {
                }
            }

        }

    }

}
