/*
 * Lists one directory of device storage at a time: matching text-type files sorted by name, then
 * folders sorted by name. From the list the user can open, create, delete, rename and share files,
 * or pass a path to the host activity. The directory shown is the top of pathStack. Tapping a
 * folder pushes its path and relists in place, while the back key swaps in a fresh instance of
 * this fragment that starts from the parent path stored in ConstantData.currentDir_. files_folders
 * is the one list that the adapter, the click handler and the context menu all index by position,
 * so each listing rebuilds it and then notifies the adapter. Listing waits for the storage
 * permission check in onResume, and deletes and renames also rewrite the comma-joined recent and
 * favorite path lists kept in default shared preferences.
 */
package com.renlevan.texteditor.notepad.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dropbox.core.v2.files.FileMetadata;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlevan.texteditor.notepad.Data.ConstantData;
import com.renlevan.texteditor.notepad.Data.SharedPreference;
import com.renlevan.texteditor.notepad.EditorActivity;
import com.renlevan.texteditor.notepad.MainActivity;
import com.renlevan.texteditor.notepad.R;
import com.renlevan.texteditor.notepad.fileexplorer.DirectoryChooserFragment;
import com.renlevan.texteditor.notepad.storage.DropboxClientFactory;
import com.renlevan.texteditor.notepad.storage.UploadFileTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Stack;

public class Devise_Storage_Fragment extends Fragment implements DirectoryChooserFragment.OnFragmentInteractionListener {
    /**
     * Static and reassigned on every onResume, so it holds the action bar of the most recently
     * resumed instance.
     */
    public static ActionBar mActionBar;
    private FileListAdapter fileListAdapter;
    /**
     * Rows shown by the adapter, with matching files before folders; list positions in the click
     * handler, context menu and adapter all index into this list.
     */
    private ArrayList<File> files_folders;
    /**
     * Scratch lists for one listing pass; each pass replaces them with new lists, sorts them, then
     * merges them into files_folders.
     */
    private ArrayList<File> files, folders;
    private ListView lstFileData;
    /**
     * currentDir is the directory the stack is seeded with; sourceFile is the file
     * onSelectDirectory copies into a chosen directory and then deletes.
     */
    private File currentDir, sourceFile;
    private TextView txt_no_data;
    private SharedPreferences preferences;
    private FloatingActionButton fab, fab_new_folder, fab_New_file;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    /**
     * Chooses which branch animateFAB runs, so the main button alternates between opening and
     * closing the two mini buttons.
     */
    private boolean isFABOpen = false;
    private DirectoryChooserFragment mDialog;
    /**
     * Paths opened in this instance, newest on top; peek gives the directory being listed, which
     * is also the parent for new folders, new files and renamed entries.
     */
    private Stack<String> pathStack;
    private MenuItem settingsItem;
    private Menu menu;
    private FrameLayout frm_ll_main;
    /**
     * Host activity, cast in onAttach; it receives back presses that this fragment does not turn
     * into a move to the parent folder.
     */
    private Callbacks mCallbacks;
    private String delete_sd_path;
    private String str_tilte;
    private AlertDialog Dialog_folder, Dialog;
    private SharedPreference notepad_sharedPreference;
    SharedPreferences.Editor editor;

    /**
     * Matched in onRequestPermissionsResult to pick out the answer to this fragment's storage
     * prompt.
     */
    final private int REQUEST_CODE_ASK_PERMISSIONS_READ_EXTERNAL_STORAGE = 123;
    /**
     * Set before the first prompt, so later resumes while permission is still denied do not prompt
     * again.
     */
    private boolean permission_asked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a folder tap, a new instance starts in the directory saved in ConstantData; a null
        // saved directory, or entering by any other route, falls back to the external storage
        // root.
        if (ConstantData.isFromFolder) {
            currentDir = ConstantData.currentDir_;
            if (currentDir == null) {
                currentDir = Environment.getExternalStorageDirectory();
            }
        } else {
            currentDir = Environment.getExternalStorageDirectory();
        }

        // The lists start empty, so the adapter reports zero rows until a listing fills them.
        files_folders = new ArrayList<>();
        folders = new ArrayList<>();
        files = new ArrayList<>();
        notepad_sharedPreference = SharedPreference.getInstance(getActivity());
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.devise_storage_fragment, container, false);
        lstFileData = view.findViewById(R.id.lstFiles);
        frm_ll_main = view.findViewById(R.id.frm_ll_main);
        txt_no_data = view.findViewById(R.id.txt_no_data);

        fab = view.findViewById(R.id.fab_add);
        fab_new_folder = view.findViewById(R.id.fab_new_folder);
        fab_New_file = view.findViewById(R.id.fab_New_file);

        // The four animations are loaded once and shared by animateFAB and both mini-button
        // handlers.
        fab_open = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_backward);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateFAB();
            }
        });

        fab_new_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a mini button plays the same closing animations as animateFAB and
                // clears isFABOpen before acting.
                fab.startAnimation(rotate_backward);
                fab_new_folder.startAnimation(fab_close);
                fab_New_file.startAnimation(fab_close);
                isFABOpen = false;
                CallNewFolderDialog_();
            }
        });

        fab_New_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab.startAnimation(rotate_backward);
                fab_new_folder.startAnimation(fab_close);
                fab_New_file.startAnimation(fab_close);
                isFABOpen = false;
                // The editor receives the listed directory, not a file, through FILE_PATH, and the
                // shared key_board_open flag is raised.
                Intent intent_editor = new Intent(getActivity(), EditorActivity.class);
                intent_editor.putExtra(EditorActivity.FILE_PATH, pathStack.peek());
                startActivity(intent_editor);
                ConstantData.key_board_open = true;
            }
        });

        fileListAdapter = new FileListAdapter();
        lstFileData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes files_folders directly, because the adapter's getItem
                // returns null.
                File selected = files_folders.get(position);
                if (selected.isDirectory()) {

                    // A folder tap relists in place using the same steps as getList, but it fills
                    // fresh lists and pushes the folder so back and later actions use it.
                    files_folders = new ArrayList<File>();
                    folders = new ArrayList<File>();
                    files = new ArrayList<File>();
                    // listFiles returns null for a path it cannot read; the lists then stay empty
                    // and only the no-data text is shown.
                    File[] files2 = selected.listFiles();
                    if (files2 != null && files2.length > 0) {
                        for (int i = 0; i < files2.length; i++) {
                            // The suffix tests are case-sensitive and apply to the whole name:
                            // "notes.txt" is kept, but "NOTES.TXT" and "notes.txt.bak" are not.
                            // Other files never appear.
                            if (files2[i].getName().endsWith(".txt") || files2[i].getName().endsWith(".xml")
                                    || files2[i].getName().endsWith(".html") || files2[i].getName().endsWith(".php")
                                    || files2[i].getName().endsWith(".java")) {
                                files.add(files2[i]);
                            }
                            Log.d("Files", "FileName:" + files2[i].getName());
                        }

                        // A second pass collects directories, so the merged list holds all
                        // matching files before all folders.
                        for (int i = 0; i < files2.length; i++) {
                            if (files2[i].isDirectory()) {
                                folders.add(files2[i]);
                            }
                            Log.d("Files", "FileName:" + files2[i].getName());
                        }

                        Log.d("Files", "Size: " + files.size());
                        Log.d("folders", "Size: " + folders.size());
                        Log.d("file", "total length: " + files2.length);

                    }
                    pathStack.push(selected.getPath());
                    // Saved so that onCreate of a later instance starts in this folder while
                    // isFromFolder is true.
                    ConstantData.currentDir_ = new File(selected.getPath());
                    // Names are ordered by String.compareTo, which compares code points and so is
                    // case-sensitive: "Zeta.txt" sorts before "alpha.txt" because 'Z' is 90 and
                    // 'a' is 97.
                    Collections.sort(files, new Comparator<File>() {

                        @Override
                        public int compare(File lhs, File rhs) {
                            return lhs.getName().compareTo(rhs.getName());
                        }
                    });

                    Collections.sort(folders, new Comparator<File>() {

                        @Override
                        public int compare(File lhs, File rhs) {
                            return lhs.getName().compareTo(rhs.getName());
                        }
                    });

                    for (int i = 0; i < files.size(); i++) {
                        files_folders.add(files.get(i));
                    }
                    for (int i = 0; i < folders.size(); i++) {
                        files_folders.add(folders.get(i));
                    }
                    // frm_ll_main is made visible when there are rows; an empty listing only shows
                    // the no-data text.
                    if (files_folders.size() != 0) {
                        frm_ll_main.setVisibility(View.VISIBLE);
                        txt_no_data.setVisibility(View.GONE);
                    } else {
                        txt_no_data.setVisibility(View.VISIBLE);
                    }
                    fileListAdapter.notifyDataSetChanged();
                } else {
                    // A file tap opens the editor with the file's Uri as the intent data and
                    // clears the internal_external flag.
                    Intent intent = new Intent(getActivity(), EditorActivity.class);
                    intent.setData(Uri.fromFile(selected));
                    startActivity(intent);
                    ConstantData.internal_external = false;
                }
                // Set after either kind of tap, so the back handler and the next onCreate treat
                // this screen as being inside a folder.
                ConstantData.isFromFolder = true;
            }
        });
        lstFileData.setAdapter(fileListAdapter);
        runLayoutAnimation(lstFileData, fileListAdapter);
        registerForContextMenu(lstFileData);
        // The stack is created here, after the click listener that uses it is registered, and is
        // seeded with the starting directory. ConstantData.pathStack holds the same Stack object,
        // so pushes made here are visible there.
        pathStack = new Stack<String>();
        pathStack.push(currentDir.getPath());
        ConstantData.pathStack = pathStack;
        return view;
    }

    /**
     * Toggles the two mini buttons. Opening rotates the main button forward, animates both mini
     * buttons in and makes them clickable; closing reverses each of these steps.
     */
    public void animateFAB() {

        if (isFABOpen) {

            fab.startAnimation(rotate_backward);
            fab_new_folder.startAnimation(fab_close);
            fab_New_file.startAnimation(fab_close);
            fab_new_folder.setClickable(false);
            fab_New_file.setClickable(false);
            isFABOpen = false;
            Log.d("Raj", "close");

        } else {

            fab.startAnimation(rotate_forward);
            fab_new_folder.startAnimation(fab_open);
            fab_New_file.startAnimation(fab_open);
            fab_new_folder.setClickable(true);
            fab_New_file.setClickable(true);
            isFABOpen = true;
            Log.d("Raj", "open");
        }
    }

    /**
     * The host activity must implement Callbacks; any other activity makes this cast throw
     * ClassCastException while attaching.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCallbacks = (Callbacks) activity;
    }

    /**
     * Asks for a name and creates that folder under the listed directory, the top of pathStack.
     * Empty input only shows a toast; an existing name shows a toast and closes the dialog.
     */
    public void CallNewFolderDialog_() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getLayoutInflater().inflate(R.layout.custome_new_folder, null);
        mBuilder.setView(mView);
        final EditText filename = mView.findViewById(R.id.filename);

        mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String folder_name = filename.getText().toString();
                if (!TextUtils.isEmpty(folder_name)) {
                    // The path is built by joining with "/": a top of "root/Docs" and the name
                    // "Drafts" give "root/Docs/Drafts". Because mkdirs is used, a name such as
                    // "a/b" also creates the missing parent "a".
                    File file = new File(pathStack.peek() + "/" + folder_name);

                    Log.e("path", "" + file.toString());
                    boolean exists = file.exists();
                    if (exists) {
                        Log.e("path.exists()", "" + file.exists());
                        Toast.makeText(getActivity(), getString(R.string.Folder_Exist), Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    } else {
                        file.mkdirs();
                        Log.e("path.mkdirs()", "" + file.mkdirs());
                        // The media scanner is told about the new path; its completion callback
                        // does nothing.
                        MediaScannerConnection.scanFile(getActivity(), new String[]{file.toString()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {

                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        // Success is judged by exists() after mkdirs, and onResume is called
                        // directly so the directory is relisted with the new folder.
                        if (file.exists()) {
                            Log.e("New_Folder_Created", "New_Folder_Created");
                            Toast.makeText(getActivity(), getString(R.string.New_Folder_Created), Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                            onResume();
                        } else {
                            Log.e("New_not  Folder_Created", "New_not Folder_Created");
                            Toast.makeText(getActivity(), getString(R.string.New_Folder_Not_Created), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.Please_New_Folde), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dialog_folder is assigned below before show, so it is already set whenever this
                // button can be pressed.
                Dialog_folder.cancel();
            }
        });
        Dialog_folder = mBuilder.create();
        Dialog_folder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Dialog_folder.show();
    }

    public ActionBar getActionBar() {
        // The host must be an AppCompatActivity; this returns that activity's support action bar.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared action bar gets this screen's title on every resume.
        mActionBar = getActionBar();
        mActionBar.setTitle(getString(R.string.Device_Storage));

        try {
            // Before the view exists getView is null, and then neither the key listener nor the
            // listing is set up.
            if (getView() == null) {
                return;
            }
            // The root view must be focusable and focused to receive the back key through its
            // OnKeyListener.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN is handled, so each back press acts once rather than again
                    // on key up.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (ConstantData.isFromFolder) {
                                // The element at size - 1 is the top of the stack, the same one
                                // peek returns.
                                String path = pathStack.get(pathStack.size() - 1);
                                // The root test compares paths with the external storage root,
                                // ignoring case.
                                if (!path.equalsIgnoreCase(Environment.getExternalStorageDirectory().getPath())) {

                                    // The parent is the path cut at its last "/":
                                    // "root/Docs/Notes" becomes "root/Docs". The new fragment that
                                    // replaces this one reads that path in onCreate, because
                                    // isFromFolder is still true.
                                    String str = path.substring(0, path.lastIndexOf("/"));
                                    ConstantData.currentDir_ = new File(str);
                                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new Devise_Storage_Fragment()).commit();
                                    // The key is consumed, so the activity's back does not run
                                    // as well.
                                    return true;
                                } else {
                                    // At the root, folder mode ends and the host handles the back
                                    // press.
                                    ConstantData.isFromFolder = false;
                                    mCallbacks.onButtonClicked();
                                    return true;
                                }

                            } else {
                                // Outside folder mode, every back press goes to the host.
                                mCallbacks.onButtonClicked();
                                return true;
                            }
                        } else {
                            // Other keys are not consumed, so the normal handling still sees them.
                            return false;
                        }
                    }
                    return false;
                }

            });

            // From Android M, listing waits for WRITE_EXTERNAL_STORAGE. This screen asks once: the
            // prompt's answer resumes it, and asking again there would loop after a denial. When
            // it is granted from the prompt, that resume lists the directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionCheck = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    if (!permission_asked) {
                        permission_asked = true;
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS_READ_EXTERNAL_STORAGE);
                    }
                } else {
                    getList();
                }
            } else {
                getList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds files_folders from the directory on top of pathStack: matching files sorted by
     * name, then folders sorted by name. It runs from onResume after the permission check, from
     * the permission result and after a delete. Setting the adapter again and rerunning the layout
     * animation makes the rows animate in on every relist. Exceptions anywhere in the listing are
     * ignored.
     */
    public void getList() {
        try {
            files_folders = new ArrayList<File>();
            folders = new ArrayList<File>();
            files = new ArrayList<File>();
            // Nothing in this class pops the stack, and onCreateView seeds it, so peek has a path
            // whenever this runs after the view is created.
            String path = pathStack.peek();
            Log.d("Files", "Path: " + path);
            File _dir_list = new File(path);
            // A missing or unreadable directory gives null here, which leaves every list empty.
            File[] files2 = _dir_list.listFiles();
            if (files2 != null && files2.length > 0) {
                Log.d("Files", "Size: " + files2.length);
                for (int i = 0; i < files2.length; i++) {
                    if (files2[i].getName().endsWith(".txt") || files2[i].getName().endsWith(".xml")
                            || files2[i].getName().endsWith(".html") || files2[i].getName().endsWith(".php") || files2[i].getName().endsWith(".java")) {
                        files.add(files2[i]);
                    }
                    Log.d("Files", "FileName:" + files2[i].getName());
                }

                for (int i = 0; i < files2.length; i++) {
                    if (files2[i].isDirectory()) {
                        folders.add(files2[i]);
                    }
                    Log.d("Files", "FileName:" + files2[i].getName());
                }

                Log.d("Files", "Size: " + files.size());
                Log.d("folders", "Size: " + folders.size());
                Log.d("file", "total length: " + files2.length);

            }

            try {
                // Each sort is wrapped separately, so a failure while sorting files does not stop
                // folders from being sorted.
                Collections.sort(files, new Comparator<File>() {

                    @Override
                    public int compare(File lhs, File rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });
            } catch (Exception e) {

            }

            try {
                Collections.sort(folders, new Comparator<File>() {

                    @Override
                    public int compare(File lhs, File rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });
            } catch (Exception e) {

            }

            // Merge order: files [a.txt, b.xml] and folders [Docs] give the rows a.txt, b.xml,
            // Docs.
            for (int i = 0; i < files.size(); i++) {
                files_folders.add(files.get(i));
            }
            for (int i = 0; i < folders.size(); i++) {
                files_folders.add(folders.get(i));
            }
            // frm_ll_main is shown when there is at least one row; with none, only the no-data
            // text is made visible.
            if (files_folders.size() != 0) {
                frm_ll_main.setVisibility(View.VISIBLE);
                txt_no_data.setVisibility(View.GONE);
            } else {
                txt_no_data.setVisibility(View.VISIBLE);
            }
            fileListAdapter.notifyDataSetChanged();
            lstFileData.setAdapter(fileListAdapter);
            runLayoutAnimation(lstFileData, fileListAdapter);
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request is handled here. A grant lists the directory at once; a denial
        // or cancelled prompt leaves the list empty, and permission_asked stops onResume from
        // asking again.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_READ_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getList();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Replaces any existing items with the activity's main menu and makes the home and search
     * entries visible.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        settingsItem = menu.findItem(R.id.action_home);
        this.menu.findItem(R.id.action_Search).setVisible(true);
        settingsItem.setVisible(true);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The home item returns to the external storage root and lists it, repeating getList's
        // steps inline.
        if (menuItem.getItemId() == R.id.action_home) {
            try {
                files_folders.clear();
                folders.clear();
                files.clear();
                // A new stack replaces the old one, so the folder history is dropped;
                // ConstantData.pathStack is pointed at the new stack.
                currentDir = Environment.getExternalStorageDirectory();
                pathStack = new Stack<String>();
                pathStack.push(currentDir.getPath());
                ConstantData.pathStack = pathStack;
                // mkdirs changes nothing when the root already exists.
                currentDir.mkdirs();


                files_folders = new ArrayList<File>();
                folders = new ArrayList<File>();
                files = new ArrayList<File>();
                String path = pathStack.peek();
                Log.d("Files", "Path: " + path);
                File _dir_list = new File(path);
                File[] files2 = _dir_list.listFiles();

                if (files2 != null && files2.length > 0) {
                    Log.d("Files", "Size: " + files2.length);
                    for (int i = 0; i < files2.length; i++) {
                        if (files2[i].getName().endsWith(".txt") || files2[i].getName().endsWith(".xml")
                                || files2[i].getName().endsWith(".html") || files2[i].getName().endsWith(".php") || files2[i].getName().endsWith(".java")) {
                            files.add(files2[i]);
                        }
                        Log.d("Files", "FileName:" + files2[i].getName());
                    }

                    for (int i = 0; i < files2.length; i++) {
                        if (files2[i].isDirectory()) {
                            folders.add(files2[i]);
                        }
                        Log.d("Files", "FileName:" + files2[i].getName());
                    }

                    Log.d("Files", "Size: " + files.size());
                    Log.d("folders", "Size: " + folders.size());
                    Log.d("file", "total length: " + files2.length);

                }

                Collections.sort(files, new Comparator<File>() {

                    @Override
                    public int compare(File lhs, File rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });

                Collections.sort(folders, new Comparator<File>() {

                    @Override
                    public int compare(File lhs, File rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });

                for (int i = 0; i < files.size(); i++) {
                    files_folders.add(files.get(i));
                }
                for (int i = 0; i < folders.size(); i++) {
                    files_folders.add(folders.get(i));
                }
                if (files_folders.size() != 0) {
                    frm_ll_main.setVisibility(View.VISIBLE);
                    txt_no_data.setVisibility(View.GONE);
                } else {
                    txt_no_data.setVisibility(View.VISIBLE);
                }
                // Here a new adapter is built, whereas getList reuses the existing one; both
                // adapters read the same files_folders field.
                fileListAdapter = new FileListAdapter();
                lstFileData.setAdapter(fileListAdapter);
                runLayoutAnimation(lstFileData, fileListAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Every item, including home, is also passed to super, and super's result is returned.
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Implemented by the host activity; onButtonClicked is how this fragment passes on a back
     * press it does not handle itself.
     */
    public interface Callbacks {
        public void onButtonClicked();
    }

    /**
     * Installs the fall-down layout animation on the list and schedules it for the next layout, so
     * rows animate in after each relist. Failures are only logged.
     */
    private void runLayoutAnimation(ListView _view, FileListAdapter _adapter) {
        try {
            final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(_view.getContext(), R.anim.layout_animation_fall_down);
            _view.setLayoutAnimation(controller);
            _adapter.notifyDataSetChanged();
            _view.scheduleLayoutAnimation();
        } catch (Exception e) {
            Log.e("runLayoutAnimation", "" + e.toString());
        }
    }

    @Override
    public void onSelectDirectory(String path, String name) {
        try {
            File file_new = new File(path + File.separator + sourceFile.getName());
            if (!sourceFile.getPath().equalsIgnoreCase(file_new.getPath())) {
                InputStream in = new FileInputStream(sourceFile);
                OutputStream out = new FileOutputStream(file_new);
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read returns -1: a 2500-byte file is written as
                // 1024, 1024 and 452 bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                // The source is deleted only when the copy and both closes finish without an
                // exception.
                sourceFile.delete();
            }
        } catch (Exception e) {
            Log.e("Error while move", e.toString());
            e.printStackTrace();
        }
        // The dialog closes and the list is refreshed whether or not the move succeeded.
        mDialog.dismiss();
        onResume();
    }

    @Override
    public void onCancelChooser() {
        // Cancelling the chooser only closes it, leaving files and the list unchanged.
        mDialog.dismiss();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v.getId() == R.id.lstFiles) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
            menu.setHeaderTitle(files_folders.get(info.position).getName());
            String[] menuItems = getResources().getStringArray(R.array.conextMenu);
            for (int i = 0; i < menuItems.length; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
            // For folders, the items whose ids are the last two indexes of the array are removed.
            if (files_folders.get(info.position).isDirectory()) {
                menu.removeItem(menuItems.length - 1);
                menu.removeItem(menuItems.length - 2);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        final int menuItemIndex = item.getItemId();
        final int position = info.position;
        try {
            if (menuItemIndex == 0) //Delete
            {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The five text suffixes get the Delete_Confirm_ message; anything else, folders
                // included, gets Delete_Confirm.
                if (files_folders.get(info.position).getName().endsWith(".txt")) {
                    str_tilte = getString(R.string.Delete_Confirm_);
                } else if (files_folders.get(position).getName().endsWith(".php")) {
                    str_tilte = getString(R.string.Delete_Confirm_);
                } else if (files_folders.get(position).getName().endsWith(".xml")) {
                    str_tilte = getString(R.string.Delete_Confirm_);
                } else if (files_folders.get(position).getName().endsWith(".html")) {
                    str_tilte = getString(R.string.Delete_Confirm_);
                } else if (files_folders.get(position).getName().endsWith(".java")) {
                    str_tilte = getString(R.string.Delete_Confirm_);
                } else {
                    str_tilte = getString(R.string.Delete_Confirm);
                }

                builder.setMessage(str_tilte).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Whether the row is a file is read before deleting, because after
                            // deletion isDirectory is false for a removed folder too, and folders
                            // must not reach the recent and favorite updates.
                            boolean isFile = !files_folders.get(position).isDirectory();
                            String before_deletepath = files_folders.get(position).getPath();
                            delete_sd_path = files_folders.get(position).getPath();
                            deleteTarget(delete_sd_path);
                            // The row is removed and getList then relists from disk, so the shown
                            // list ends up matching whatever deleteTarget left behind.
                            files_folders.remove(position);
                            fileListAdapter.notifyDataSetChanged();
                            getList();
                            if (isFile) {
                                // The same path is passed twice because a delete only drops
                                // matching entries. manageRecentFile runs first because it assigns
                                // the editor that manageFavoriteFiles writes with.
                                manageRecentFile(before_deletepath, before_deletepath, ConstantData.delete_file);
                                manageFavoriteFiles(before_deletepath, before_deletepath, ConstantData.delete_file);
                            }

                        } catch (Exception e) {
                            Log.e("Deleting File:- ", e.toString());
                        }
                    }
                })
                        .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
                return true;
            } else if (menuItemIndex == 1) // Rename
            {


                LayoutInflater li = LayoutInflater.from(getActivity());
                View promptsView = li.inflate(R.layout.mydialog, null);
                final EditText edtRename = promptsView.findViewById(R.id.edtRename);

                File file = files_folders.get(position);
                String fName = files_folders.get(position).getName();
                // For files the part from the last dot on is cut off for editing, so "notes.txt"
                // is shown as "notes"; folder names are shown whole.
                if (!file.isDirectory()) {
                    fName = fName.substring(0, fName.lastIndexOf('.'));
                }
                final String beforeRenamepath = files_folders.get(position).getPath();
                edtRename.setText(fName);

                Editable etext = edtRename.getText();
                int position_1 = etext.length();
                // The cursor is put at the end of the name so the user can type straight on.
                Selection.setSelection(etext, position_1, position_1);

                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                alertDialogBuilder
                        .setTitle(files_folders.get(position).getName())
                        .setView(promptsView);
                alertDialogBuilder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String change_filename = edtRename.getText().toString();
                        // The typed text is compared with the full current name. For files, whose
                        // suffix is hidden in the box, this only matches when the user types the
                        // suffix too; for folders, an unchanged name closes the dialog without
                        // acting.
                        if (change_filename.equals(files_folders.get(position).getName())) {
                            return;
                        }
                        if (change_filename.equals("")) {
                            Toast.makeText(getActivity(), getString(R.string.NameCantbeBlank), Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                if (!files_folders.get(position).isDirectory()) {
                                    if (files_folders.get(position).getName().endsWith(".txt")) {
                                        change_filename = change_filename + ".txt";
                                    } else if (files_folders.get(position).getName().endsWith(".php")) {
                                        change_filename = change_filename + ".php";
                                    } else if (files_folders.get(position).getName().endsWith(".xml")) {
                                        change_filename = change_filename + ".xml";
                                    } else if (files_folders.get(position).getName().endsWith(".html")) {
                                        change_filename = change_filename + ".html";
                                    } else if (files_folders.get(position).getName().endsWith(".java")) {
                                        change_filename = change_filename + ".java";
                                    }
                                }
                                File oldFile = new File(files_folders.get(position).getPath());
                                // The renamed entry stays in the listed directory, the top of
                                // pathStack.
                                File newFile = new File(pathStack.peek(), change_filename);
                                // renameTo would replace another file of that name, so a taken
                                // name fails like a refused rename, and nothing else changes.
                                if (!newFile.getPath().equalsIgnoreCase(oldFile.getPath()) && newFile.exists()
                                        || !oldFile.renameTo(newFile)) {
                                    Toast.makeText(getActivity(), getString(R.string.Operation_Failed), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Only this row is replaced, without a relist, so the new name
                                // keeps the old row's position until the next listing sorts it.
                                files_folders.set(position, newFile);

                            } catch (Exception e) {
                                Log.e("Renaming File:- ", e.toString());
                            }
                            Toast.makeText(getActivity(), getString(R.string.FileRenamedSuccessfully), Toast.LENGTH_SHORT).show();

                            fileListAdapter.notifyDataSetChanged();
                            // Recent and favorite entries are renamed for files only, recents
                            // first, because that call assigns the editor the favorites update
                            // uses.
                            if (!files_folders.get(position).isDirectory()) {
                                manageRecentFile(beforeRenamepath, files_folders.get(position).getPath(), ConstantData.rename_file);
                                manageFavoriteFiles(beforeRenamepath, files_folders.get(position).getPath(), ConstantData.rename_file);
                            }

                        }
                    }
                });
                alertDialogBuilder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                // SOFT_INPUT_STATE_VISIBLE opens the keyboard together with the dialog.
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                alertDialog.show();
                return true;
            } else if (menuItemIndex == 2) // Share
            {
                try {
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setType("text/plain");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        email.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "com.renlevan.texteditor.notepad.provider", new File(files_folders.get(position).getPath())));
                    } else {
                        email.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + files_folders.get(position).getPath()));
                    }
                    // The chooser lets the user pick the app that receives the file as a
                    // text/plain attachment.
                    startActivity(Intent.createChooser(email, "Send email..."));

                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }
            } else if (menuItemIndex == 3)
            {
                Log.e("menuItemIndex:- ", "3");
                // The host must be MainActivity; any other host makes the cast throw
                // ClassCastException, which is only logged.
                try {
                    ((MainActivity) getActivity()).setFileFragment(files_folders.get(position).getPath(), false);
                } catch (Exception e) {
                    Log.e("Exception:- ", "" + e.toString());
                }
            } else if (menuItemIndex == 4)
            {
                try {
                    ((MainActivity) getActivity()).setFileFragment(files_folders.get(position).getPath(), true);
                } catch (Exception e) {
                    Log.e("Exception:- ", "" + e.toString());
                }
            }
        } catch (Exception e) {

        }

        return true;
    }

    /**
     * Deletes a file or a directory tree and returns 0 on success or -1 otherwise. A directory is
     * emptied first because File.delete fails on a non-empty directory. Subfolders are handled
     * recursively and their return values are ignored, because the final delete of the parent
     * shows whether everything under it went.
     */
    public int deleteTarget(String file_folder_path) {
        File child = new File(file_folder_path);
        if (child.exists()) {
            if (child.isFile()) {
                // A file is deleted only when canWrite is true; otherwise the method falls through
                // and returns -1.
                if (child.canWrite()) {
                    child.delete();
                    return 0;
                }
            } else if (child.isDirectory()) {
                if (child.canRead()) {
                    String[] files1 = child.list();
                    if (files1 != null) {
                        // An empty directory is deleted at once.
                        if (files1.length == 0) {
                            child.delete();
                            return 0;
                        } else if (files1.length > 0) {
                            for (int i = 0; i < files1.length; i++) {
                                File file = new File(child.getAbsolutePath() + "/" + files1[i]);
                                if (file.isDirectory()) {
                                    deleteTarget(file.getAbsolutePath());
                                } else if (file.isFile()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                    // Once the children are handled, the directory itself is deleted, and 0 is
                    // returned only if that delete succeeds.
                    if (child.exists()) {
                        if (child.delete()) {
                            return 0;
                        }
                    }
                }
            }
        }
        return -1;
    }

    private void uploadFile(final String fileUri) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setMessage("Uploading");
        dialog.show();
        String url = Uri.fromFile(new File(fileUri)).toString();


        Log.e("fileUri", "-->." + url);
        new UploadFileTask(getActivity(), DropboxClientFactory.getClient(),
                new UploadFileTask.Callback() {
                    @Override
                    public void onUploadComplete(FileMetadata result) {
                        dialog.dismiss();

                        String message = result.getName() + " size " + result.getSize() + " modified " +
                                DateFormat.getDateTimeInstance().format(result.getClientModified());
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Exception e) {
                        dialog.dismiss();
                        Log.e("Failed", "Failed to upload file.", e);
                        Toast.makeText(getActivity(),
                                "An error has occurred",
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }).execute(new String[]{Uri.fromFile(new File(fileUri)).toString(), ""});
    }

    /**
     * Rewrites the comma-joined RECENTS_FILES preference. Entries equal to before_path, ignoring
     * case, become after_path on a rename and are dropped on a delete; all others are copied. For
     * example "a,b,c" with "b" deleted becomes "a,c,". split drops trailing empty strings, so the
     * trailing comma adds no empty entry on the next read. Also assigns the preferences and editor
     * fields that manageFavoriteFiles reuses; exceptions are swallowed.
     */
    void manageRecentFile(String before_path, String after_path, String action) {
        String recentFilesStr;
        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            editor = preferences.edit();
            StringBuilder stringBuilderRecent = new StringBuilder();
            //Recent Files
            recentFilesStr = preferences.getString("RECENTS_FILES", "");
            if (!TextUtils.isEmpty(recentFilesStr)) {
                String[] recentFiles = recentFilesStr.split(",");
                for (int i = 0; i < recentFiles.length; i++) {
                    if (before_path.equalsIgnoreCase(recentFiles[i])) {
                        if (action.equals(ConstantData.rename_file)) {
                            stringBuilderRecent.append(after_path);
                            stringBuilderRecent.append(",");
                        } else if (action.equals(ConstantData.delete_file)) {
                        }
                    } else {
                        stringBuilderRecent.append(recentFiles[i]);
                        stringBuilderRecent.append(",");
                    }
                }
            }
            // A missing or empty stored value is written back as an empty string; commit writes
            // synchronously.
            editor.putString("RECENTS_FILES", String.valueOf(stringBuilderRecent));
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Rewrites FAV_FILES with the same rules as manageRecentFile. It writes through the editor
     * field that manageRecentFile assigns, so it must run after that method, as both callers in
     * this class do.
     */
    void manageFavoriteFiles(String before_path, String after_path, String action) {
        String mFavoriteFiles;
        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            StringBuilder stringBuilder = new StringBuilder();
            mFavoriteFiles = preferences.getString("FAV_FILES", "");
            if (!TextUtils.isEmpty(mFavoriteFiles)) {
                String[] favFiles = mFavoriteFiles.split(",");
                for (int i = 0; i < favFiles.length; i++) {
                    if (before_path.equalsIgnoreCase(favFiles[i])) {
                        if (action.equals(ConstantData.rename_file)) {
                            stringBuilder.append(after_path);
                            stringBuilder.append(",");
                        } else if (action.equals(ConstantData.delete_file)) {
                        }
                    } else {
                        stringBuilder.append(favFiles[i]);
                        stringBuilder.append(",");
                    }
                }
            }
            editor.putString("FAV_FILES", String.valueOf(stringBuilder));
            editor.commit();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Adapter over files_folders: getCount returns the list's size and getView reads rows by
     * position, so the adapter must be notified after the list changes. getItem and getItemId
     * return fixed values, and callers index files_folders directly.
     */
    public class FileListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public FileListAdapter() {
            // The inflater comes from the activity, so the fragment must be attached when an
            // adapter is built.
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return files_folders.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is given; the ViewHolder kept in the
            // tag avoids repeated findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.row_list_files, null);
                viewHolder.txtName = convertView.findViewById(R.id.txtTitle);
                viewHolder.imgView = convertView.findViewById(R.id.imgIcon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Folders are checked first, then suffixes; .java uses the html icon, and any other
            // name falls back to the txt icon.
            if (files_folders.get(position).isDirectory()) {
                viewHolder.imgView.setImageResource(R.drawable.folder);
            } else if (files_folders.get(position).getName().endsWith(".txt")) {
                viewHolder.imgView.setImageResource(R.drawable.txt);
            } else if (files_folders.get(position).getName().endsWith(".xml")) {
                viewHolder.imgView.setImageResource(R.drawable.xml);
            } else if (files_folders.get(position).getName().endsWith(".php")) {
                viewHolder.imgView.setImageResource(R.drawable.php);
            } else if (files_folders.get(position).getName().endsWith(".html")) {
                viewHolder.imgView.setImageResource(R.drawable.html);
            } else if (files_folders.get(position).getName().endsWith(".java")) {
                viewHolder.imgView.setImageResource(R.drawable.html);
            } else {
                viewHolder.imgView.setImageResource(R.drawable.txt);
            }

            viewHolder.txtName.setText(files_folders.get(position).getName());
            return convertView;
        }

        /**
         * Holds a row's title and icon views so a recycled row can be refilled without looking
         * them up again.
         */
        public class ViewHolder {
            TextView txtName;
            ImageView imgView;
        }
    }

    /**
     * Shows a dialog from custome_alert_layout that cannot be cancelled by back or outside taps;
     * it closes only through its ok_btn.
     */
    public void showAlertDialogStorageForOS_11() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getLayoutInflater().inflate(R.layout.custome_alert_layout, null);
        mBuilder.setView(mView);
        final android.app.AlertDialog dialog = mBuilder.create();
        TextView ok_btn = mView.findViewById(R.id.ok_btn);
        dialog.setCancelable(false);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Adds nothing of its own; results go to the superclass handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
