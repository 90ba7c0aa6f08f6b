/*
 * Holds a program's title, exposed as getProgramTitle.
 */
package jp.co.miletro.ggm.android.model.event;

public class ProgramMaster {

    private String title;

    public String getProgramTitle() {
        return title;
    }
}
