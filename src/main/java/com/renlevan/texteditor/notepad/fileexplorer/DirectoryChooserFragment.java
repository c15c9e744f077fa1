package com.renlevan.texteditor.notepad.fileexplorer;

import androidx.fragment.app.DialogFragment;

/**
 * Folder chooser dialog. Its host gets the picked folder, or the cancel, through the listener.
 */
public class DirectoryChooserFragment extends DialogFragment {

    public interface OnFragmentInteractionListener {
        void onSelectDirectory(String path, String name);

        void onCancelChooser();
    }
}
