/*
 * A genre entry that pairs an SiType with optional CsGenre data. For non-CS types the SiType alone
 * decides identity; for CS types the CS genre data decides it as well. getEpgGenreCore reduces an
 * entry to an EpgGenreCore key, and getName prefers the CS genre's name over the type's. equals,
 * hashCode, isCsGenre, getName and getEpgGenreCore all dereference mSiType, so it must not be
 * null.
 */
package jp.co.miletro.ggm.android.model;

import jp.co.miletro.ggm.android.enums.SiType;

import core.model.CsGenre;

public final class EpgGenre {

    private SiType mSiType;
    private CsGenre mCsGenreData;

    public EpgGenre( SiType siType ) {
        mSiType = siType;
    }

    public EpgGenre( SiType siType, CsGenre csGenreData ) {
        mSiType = siType;
        mCsGenreData = csGenreData;
    }

    /**
     * Equal only when the SI types match. For non-CS types the CS data is ignored; for CS types
     * the CsGenre must be equal or both null. This agrees with hashCode.
     */
    @Override
    public boolean equals( Object o ) {
        if ( o == null ) {
            return false;
        }

        if ( !( o instanceof EpgGenre ) ) {
            return false;
        }

        EpgGenre g = (EpgGenre) o;
        if ( mSiType != g.mSiType ) {
            // 比較できない.
            return false;
        }

        if ( !mSiType.isCsSiType() ) {
            // CS以外は値同一とみなせる.
            return true;
        }

        if ( mCsGenreData != null ) {
            return mCsGenreData.equals( g.mCsGenreData );
        } else {
            // 双方ともジャンル情報なしなら同一.
            if ( g.mCsGenreData == null ) {
                return true;
            }
        }

        return false;
    }

    public CsGenre getCsGenreData() {
        return mCsGenreData;
    }

    public EpgGenreCore getEpgGenreCore() {
        // With data, the key carries its genreId; without it, the one-argument constructor sets
        // the id to -1.
        if ( mCsGenreData != null ) {
            return new EpgGenreCore( mSiType, mCsGenreData.genreId );
        } else {
            return new EpgGenreCore( mSiType );
        }
    }

    /**
     * ジャンル名.
     * 
     * @return The 文字列.
     */
    public String getName() {
        if ( mCsGenreData != null ) {
            return mCsGenreData.name;
        } else {
            return mSiType.getName();
        }
    }

    public SiType getSiType() {
        return mSiType;
    }

    @Override
    public int hashCode() {
        // SiType * 10000 + CsGenreID で一意な識別を行う.
        // なお、CsGenreIDが初期化されていない場合は0とする.

        if ( !mSiType.isCsSiType() ) {
            // Example: a non-CS type whose getValue is 2 hashes to 20000. A CS type with value 3
            // and genre 12 hashes to 30012.
            return mSiType.getValue() * 10000;
        }

        // Null CS data hashes like genreId 0. equals still treats the two as different, which is
        // allowed because unequal objects may share a hash.
        int csGenreId = 0;
        if ( mCsGenreData != null ) {
            csGenreId = mCsGenreData.genreId;
        }

        return mSiType.getValue() * 10000 + csGenreId;
    }

    public boolean isCsGenre() {
        return mSiType.isCsSiType();
    }
}
