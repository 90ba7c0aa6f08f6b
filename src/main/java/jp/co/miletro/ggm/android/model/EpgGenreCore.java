/*
 * A key of SiType plus CS genre id used to find entries in EpgGenreList; for non-CS types the id
 * plays no part in equals or hashCode.
 */
package jp.co.miletro.ggm.android.model;

import jp.co.miletro.ggm.android.enums.SiType;

public final class EpgGenreCore {

    private SiType mSiType;
    private int mCsGenreId;

    public EpgGenreCore( SiType siType ) {
        mSiType = siType;
        // -1 marks that no CS genre is given.
        mCsGenreId = -1;
    }

    public EpgGenreCore( SiType siType, int csGenreId ) {
        mSiType = siType;

        // For a non-CS or null type the id stays at its default of 0, not -1, so getCsGenreId
        // returns 0 there.
        if ( mSiType != null && mSiType.isCsSiType() ) {
            mCsGenreId = csGenreId;
        }
    }

    @Override
    public boolean equals( Object o ) {
        if ( o == null ) {
            return false;
        }

        if ( !( o instanceof EpgGenreCore ) ) {
            return false;
        }

        EpgGenreCore g = (EpgGenreCore) o;
        if ( mSiType != g.mSiType ) {
            return false;
        }

        if ( !mSiType.isCsSiType() ) {
            return true;
        }

        return mCsGenreId == g.mCsGenreId;
    }

    public Integer getCsGenreId() {
        return mCsGenreId;
    }

    public SiType getSiType() {
        return mSiType;
    }

    @Override
    public int hashCode() {
        // SiType * 10000 + CsGenreID で一意な識別を行う.

        if ( !mSiType.isCsSiType() ) {
            return mSiType.getValue() * 10000;
        } else {
            return mSiType.getValue() * 10000 + mCsGenreId;
        }
    }

    public boolean isCsGenre() {
        return mSiType.isCsSiType();
    }
}
