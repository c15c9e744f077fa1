package com.renlevan.texteditor.notepad.Fragment;

import com.renlevan.texteditor.notepad.Data.ConstantData;
import com.renlevan.texteditor.notepad.R;

/**
 * Recent files: the favourites screen over the RECENTS_FILES list that the editor keeps, newest
 * first. Removing an entry or clearing the list leaves the files on disk.
 */
public class Recent_Fragment extends Favourite_Fragment {

    public Recent_Fragment() {
        listKey = ConstantData.RECENTS_FILES;
        titleId = R.string.recent_files;
        resetDialogId = R.string.str_reset_recent_dialog;
    }
}
