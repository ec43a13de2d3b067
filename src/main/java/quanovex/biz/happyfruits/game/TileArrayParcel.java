/*
 * Wraps a 2-D tile grid so it can travel in an Android Parcel. writeToParcel stores the row count,
 * the first row's width, then each tile as a Serializable in row-major order. The protected Parcel
 * constructor, reached through CREATOR, reads them back in the same order into a rectangular
 * array.
 */
package quanovex.biz.happyfruits.game;

import android.os.Parcel;
import android.os.Parcelable;

public class TileArrayParcel implements Parcelable {
  
  private Tile[][] tiles;

  public TileArrayParcel(Tile[][] tiles) {
    super();
    this.tiles = tiles;
  }

  public Tile[][] getTiles() {
    return tiles;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(tiles.length);
    // Requires at least one row; every row is read back with the first row's width.
    dest.writeInt(tiles[0].length);
    for (Tile[] tileArr : tiles) {
      for (Tile tile : tileArr) {
        dest.writeSerializable(tile);
      }
    }
  }

  public static final Creator<TileArrayParcel> CREATOR = new Creator() {

    @Override
    public TileArrayParcel createFromParcel(Parcel source) {
      return new TileArrayParcel(source);
    }

    @Override
    public TileArrayParcel[] newArray(int size) {
      return new TileArrayParcel[size];
    }
  };
  
  protected TileArrayParcel(Parcel in) {
    int rows = in.readInt();
    int cols = in.readInt();
    tiles = new Tile[rows][cols];
    for (int i = 0; i < tiles.length; i++) {
      for (int j = 0; j < tiles[i].length; j++) {
        tiles[i][j] = (Tile) in.readSerializable();
      }
    }
  }

}
