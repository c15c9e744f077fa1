/*
 * Browses a removable SD card: it picks a card root from a list of known mount points, lists the
 * text-type files and the subfolders of the folder shown, and lets the user open, create, rename,
 * delete, share or hand off entries. Writes go through a Storage Access Framework tree grant whose
 * URI is kept in SharedPreference. When no grant is stored, a dialog sends the user to the tree
 * picker, and onActivityResult finishes the pending create, rename or delete, chosen by request
 * code. The folder shown lives on pathStack and is mirrored into static ConstantData fields, so a
 * fresh instance reopens it. get_sd_card_asus rebuilds the listing after each change, and the host
 * activity must implement Callbacks.
 */
package com.renlevan.texteditor.notepad.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.dropbox.core.v2.files.FileMetadata;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlevan.texteditor.notepad.Data.ConstantData;
import com.renlevan.texteditor.notepad.Data.SharedPreference;
import com.renlevan.texteditor.notepad.EditorActivity;
import com.renlevan.texteditor.notepad.MainActivity;
import com.renlevan.texteditor.notepad.R;
import com.renlevan.texteditor.notepad.storage.DropboxClientFactory;
import com.renlevan.texteditor.notepad.storage.UploadFileTask;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Stack;

public class SD_Card_Fragment extends Fragment {
    /**
     * Rows drawn by FileListAdapter: the matching files sorted by name, then the folders sorted by
     * name. A list position is an index into this list, so the click and context menu handlers
     * read it directly.
     */
    private ArrayList<File> files_folders;
    /**
     * Scratch lists for one listing, refilled each time a folder is listed and then merged into
     * files_folders.
     */
    private ArrayList<File> folders;
    private ArrayList<File> files;
    /**
     * Its top is the path of the folder shown. get_sd_card_asus replaces it with a one-entry
     * stack, and a folder tap pushes onto it. It is the same object that ConstantData.pathStack
     * refers to after a refresh.
     */
    private Stack<String> pathStack;
    private Dialog dialog_kitkat, dialog_permission;
    private ListView lstFiles_sd_card;
    private TextView txt_no_data_sd_card;
    /**
     * Set in onAttach by casting the activity, so a host that does not implement Callbacks fails
     * there with ClassCastException.
     */
    private Callbacks mCallbacks;
    /**
     * Kept in a field so the Cancel button of the new-folder dialog can close the dialog that
     * holds it.
     */
    private AlertDialog Dialog_folder;
    private File currentDir;
    private FileListAdapter fileListAdapter;
    public static ActionBar mActionBar;
    /**
     * Card root from Check_sd_card_files. It stays null while fewer than two external volumes are
     * reported, or when no known mount point is found.
     */
    private File sd_card_home;
    private String delete_sd_path;

    private SharedPreference notepad_sharedPreference;
    private boolean is_permission_Delete_File, is_permission_Rename_File;
    /**
     * Top of pathStack split on "/", taken before each create, rename or delete and read later by
     * onActivityResult and the folder search. Length 3 means the volume root is shown:
     * "/storage/ABCD-1234" gives ["", "storage", "ABCD-1234"].
     */
    private String[] pathArr;
    /**
     * Top of pathStack split on "/". Length 2 means the /storage folder itself is shown
     * ("/storage" gives ["", "storage"]), which hides the add button and trims the context menu.
     */
    private String[] pathArrmanageRoot;

    private String str_tilte;
    private MenuItem settingsItem;
    private Menu menu;
    //fab
    private boolean isFABOpen = false;
    private FloatingActionButton fab_add_sd_card, fab_new_folder_sd_card, fab_New_file_sd_card;
    private FrameLayout frm_ll_main_sd_card;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    /**
     * folderName, reName and oldName are fields because the action they feed may finish later, in
     * onActivityResult after a grant or inside the folder search.
     */
    private String folderName = "";
    private String reName = "";
    private String oldName = "";
    /**
     * Cursor into pathArr for the folder search. It starts at 3, the first segment below the
     * volume root, and each descent moves it one step deeper.
     */
    private int pathIndex = 3;
    /**
     * Tree root of the stored grant. It is rebuilt from the stored URI before each action and
     * stays null while no grant is stored.
     */
    private DocumentFile pickedDirFromPermission = null;
    /**
     * The granted root's children, gathered by FindFolder_File_in_SD_Card and then scanned for the
     * first path segment.
     */
    ArrayList<DocumentFile> DocumentFileList = new ArrayList<DocumentFile>();
    private DocumentFile documentFile;

    /**
     * Name picked for deletion, kept so the request 25 result can still find the file after the
     * user grants access.
     */
    private String fileNameForDelete = null;

    private SharedPreferences preferences;
    /**
     * Created in manageRecentFile and reused by manageFavoriteFiles, so the recent list must be
     * updated first.
     */
    SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*Update the Menu In ActionBar*/
        setHasOptionsMenu(true);
        // The lists exist before any handler runs. get_SD_card_data makes them again and sets
        // sd_card_home.
        files_folders = new ArrayList<File>();
        folders = new ArrayList<>();
        files = new ArrayList<>();
        notepad_sharedPreference = SharedPreference.getInstance(getActivity());
        get_SD_card_data();
        // Reopens the folder stored by an earlier instance, falling back to the card root when
        // none is stored. onResume makes the same choice again and lists the result.
        if (ConstantData.isFromFolder) {
            currentDir = ConstantData.currentDir_;
            if (currentDir == null)
                currentDir = sd_card_home;
        } else {
            currentDir = sd_card_home;
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sd_card_fragment, container, false);
        lstFiles_sd_card = view.findViewById(R.id.lstFiles_sd_card);
        frm_ll_main_sd_card = view.findViewById(R.id.frm_ll_main_sd_card);
        txt_no_data_sd_card = view.findViewById(R.id.txt_no_data_sd_card);
        fab_new_folder_sd_card = view.findViewById(R.id.fab_new_folder_sd_card);
        fab_New_file_sd_card = view.findViewById(R.id.fab_New_file_sd_card);
        fab_open = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_backward);
        fab_add_sd_card = view.findViewById(R.id.fab_add_sd_card);
        // An empty stored URI, or any exception while reading it, opens the grant dialog with
        // request code 1. That result only stores the grant and starts no action.
        try {
            if (notepad_sharedPreference == null) {
                notepad_sharedPreference = SharedPreference.getInstance(getActivity());
            }
            if (notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals("") || notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals(null)) {
                calldialog_permission_file_create_in_SD_Card(1);
            }
        } catch (Exception e) {
            Log.e("Exception_occured", e.toString());
            calldialog_permission_file_create_in_SD_Card(1);
        }


        // The main button toggles the two smaller buttons in and out through animateFAB.
        fab_add_sd_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateFAB();
            }
        });
        fab_new_folder_sd_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the closing animations and clears isFABOpen, then opens the new-folder
                // dialog for the folder on top of pathStack.
                fab_add_sd_card.startAnimation(rotate_backward);
                fab_new_folder_sd_card.startAnimation(fab_close);
                fab_New_file_sd_card.startAnimation(fab_close);
                isFABOpen = false;

                CallNewFolderDialog_(pathStack);
            }
        });
        fab_New_file_sd_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    fab_add_sd_card.startAnimation(rotate_backward);
                    fab_new_folder_sd_card.startAnimation(fab_close);
                    fab_New_file_sd_card.startAnimation(fab_close);
                    isFABOpen = false;
                    // Starts the editor with the folder on top of pathStack as
                    // EditorActivity.FILE_PATH. An empty stack throws EmptyStackException, and the
                    // catch shows the failure toast.
                    final Intent intent = new Intent(getActivity(), EditorActivity.class);
                    intent.putExtra(EditorActivity.FILE_PATH, pathStack.peek());
                    startActivity(intent);
                    ConstantData.key_board_open = true;
                    ConstantData.internal_external = true;
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getString(R.string.Operation_Failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A second lookup of the card root. Any exception is ignored, so the view is still
        // returned.
        try {
            get_SD_card_data();
        } catch (Exception e) {

        }
        try {
            fileListAdapter = new FileListAdapter();
            // A tapped folder is listed in place and pushed onto pathStack. A tapped file is
            // opened in the editor.
            lstFiles_sd_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {

                    File file = files_folders.get(pos);
                    if (file.isDirectory()) {
                        // The adapter reads the files_folders field at draw time, so the new lists
                        // built here are what it shows after notifyDataSetChanged.
                        files_folders = new ArrayList<File>();
                        folders = new ArrayList<>();
                        files = new ArrayList<>();
                        File[] files_ = file.listFiles();
                        // listFiles returns null for a folder it cannot read. The lists then stay
                        // empty and the no-data text is shown.
                        if (files_ != null && files_.length > 0) {

                            for (int i = 0; i < files_.length; i++) {

                                // Files are chosen by name suffix alone: .txt, .xml, .html, .php
                                // or .java. Any other file is left out of the listing.
                                if (files_[i].getName().endsWith(".txt") || files_[i].getName().endsWith(".xml") || files_[i].getName().endsWith(".html") || files_[i].getName().endsWith(".php") || files_[i].getName().endsWith(".java")) {
                                    files.add(files_[i]);
                                }
                                Log.d("Files", "FileName:" + files_[i].getName());
                            }
                            for (int i = 0; i < files_.length; i++) {

                                // Every subfolder is kept here. The folders named "emulated" and
                                // "self" are skipped only in get_sd_card_asus.
                                if (files_[i].isDirectory()) {
                                    folders.add(files_[i]);
                                }
                                Log.d("Files", "FileName:" + files_[i].getName());
                            }
                            Log.d("Files", "Size: " + files.size());
                            Log.d("folders", "Size: " + folders.size());
                            Log.d("file", "total length: " + files_.length);
                        }

                        // Pushed before the listing is shown, so the back key and the create,
                        // rename and delete actions work on this folder.
                        pathStack.push(file.getPath());

                        // String.compareTo orders by code point, so the order is case-sensitive:
                        // "Zeta.txt" comes before "alpha.txt" because uppercase letters sort
                        // first.
                        Collections.sort(files, new Comparator<File>() {
                            public int compare(File file, File file2) {
                                return file.getName().compareTo(file2.getName());
                            }
                        });


                        Collections.sort(folders, new Comparator<File>() {
                            public int compare(File file, File file2) {
                                return file.getName().compareTo(file2.getName());
                            }
                        });

                        // Files are added first and folders after, which is the row order the
                        // adapter and the position handlers share.
                        for (int i = 0; i < files.size(); i++) {
                            files_folders.add(files.get(i));
                        }
                        for (int i = 0; i < folders.size(); i++) {
                            files_folders.add(folders.get(i));
                        }

                        // An empty folder only shows the no-data text. The list frame keeps the
                        // visibility it already had.
                        if (files_folders.size() != 0) {
                            frm_ll_main_sd_card.setVisibility(View.VISIBLE);
                            txt_no_data_sd_card.setVisibility(View.GONE);
                        } else {
                            txt_no_data_sd_card.setVisibility(View.VISIBLE);
                        }

                        // Stores the folder statically, so the fragment made by the back key, or a
                        // later onResume, reopens it.
                        ConstantData.isFromFolder = true;
                        ConstantData.currentDir_ = new File(file.getPath());
                        fileListAdapter.notifyDataSetChanged();
                        // The add button is hidden only when the top is a two-segment path such as
                        // "/storage".
                        pathArrmanageRoot = pathStack.peek().split("/");
                        if (pathArrmanageRoot.length == 2) {
                            fab_add_sd_card.setVisibility(View.GONE);
                        } else {
                            fab_add_sd_card.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Intent targetFileIntent = new Intent(getActivity(), EditorActivity.class);

                        targetFileIntent.setData(Uri.fromFile(file));
                        startActivity(targetFileIntent);
                        ConstantData.internal_external = true;
                        ConstantData.isFromFolder = true;
                    }
                }
            });
        } catch (Exception e) {

        }
        try {
            // pathStack is seeded here only when no listing has set it yet, and the same stack is
            // shared through ConstantData.
            lstFiles_sd_card.setAdapter(fileListAdapter);
            registerForContextMenu(lstFiles_sd_card);
            if (pathStack == null) {
                pathStack = new Stack<String>();
                pathStack.push(currentDir.getPath());
                ConstantData.pathStack = pathStack;
            }
        } catch (Exception e) {

        }


        return view;
    }

    public ActionBar getActionBar() {
        AppCompatActivity baseActivity = (AppCompatActivity) getActivity();
        return baseActivity.getSupportActionBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException when the activity does not implement Callbacks.
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns before a view exists, since the key listener and the listing need the views.
        if (getView() == null) {
            return;
        }

        // The root view must be focusable and focused to receive key events, or the back key would
        // never reach this listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of the back key is handled. Other keys and actions return
                // false, so normal handling goes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (ConstantData.isFromFolder) {
                            // Top of pathStack, the folder shown.
                            String peekPath = pathStack.get(pathStack.size() - 1);
                            // Below the card root, the parent path is the top cut at its last "/":
                            // "/storage/ABCD-1234/a/b" becomes "/storage/ABCD-1234/a".
                            if (!peekPath.equalsIgnoreCase(sd_card_home.getPath())) {
                                String newPath = peekPath.substring(0, peekPath.lastIndexOf("/"));
                                ConstantData.currentDir_ = new File(newPath);
                                // A fresh instance reads ConstantData.currentDir_ in onCreate and
                                // onResume and opens the parent folder. The key is consumed, so
                                // the activity's back does not run as well.
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new SD_Card_Fragment()).commit();
                            } else {

                                // At the card root, clears the folder flag and lets the activity
                                // handle the back press.
                                ConstantData.isFromFolder = false;
                                mCallbacks.onButtonClicked_SD();
                                return true;
                            }
                        } else {

                            mCallbacks.onButtonClicked_SD();
                            return true;
                        }
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            }
        });
        mActionBar = getActionBar();
        // The title is set on each resume, since this field is static and shared by every
        // instance.
        mActionBar.setTitle(getString(R.string.SD_Memory_Card));

        // The card root is looked up again on each resume, so a card inserted or removed while the
        // app was away is noticed.
        get_SD_card_data();
        if (currentDir == null) {

            currentDir = sd_card_home;
        }
        // The stored folder wins when isFromFolder is set. Otherwise the card root is listed, and
        // a null root reaches get_sd_card_asus, which shows the no-card toast.
        if (ConstantData.isFromFolder) {
            currentDir = ConstantData.currentDir_;
            if (currentDir == null) {
                currentDir = sd_card_home;
            }
        } else {
            currentDir = sd_card_home;
        }
        get_sd_card_asus(currentDir);
    }

    public void animateFAB() {
        // The smaller buttons are clickable only while open, so their hidden views do not take
        // taps.
        if (isFABOpen) {
            fab_add_sd_card.startAnimation(rotate_backward);
            fab_new_folder_sd_card.startAnimation(fab_close);
            fab_New_file_sd_card.startAnimation(fab_close);
            fab_new_folder_sd_card.setClickable(false);
            fab_New_file_sd_card.setClickable(false);
            isFABOpen = false;
        } else {
            fab_add_sd_card.startAnimation(rotate_forward);
            fab_new_folder_sd_card.startAnimation(fab_open);
            fab_New_file_sd_card.startAnimation(fab_open);
            fab_new_folder_sd_card.setClickable(true);
            fab_New_file_sd_card.setClickable(true);
            isFABOpen = true;
        }
    }

    /**
     * On KitKat or older only the failure dialog is shown. Later versions show the explanation
     * dialog until its flag is stored, then open the tree picker with request code 7.
     */
    public void RenameFileDialog() {

        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                calldialog_kiykat();
            } else {
                is_permission_Rename_File = notepad_sharedPreference.getBoolean("KEY_IS_PERMISSION_Rename");
                Log.e("is_permission", "" + is_permission_Rename_File);
                if (is_permission_Rename_File == false) {
                    calldialog_permission_Rename_File();
                } else {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(intent, 7);
                }
            }
        } catch (Exception e) {
            Log.e("Deleting File:- ", e.toString());
        }
    }

    /**
     * The parameter shares its name with the field, so the OK handler reads the stack passed in.
     */
    public void CallNewFolderDialog_(Stack<String> pathStack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getLayoutInflater().inflate(R.layout.custome_new_folder, null);

        builder.setView(view);
        final EditText filename = view.findViewById(R.id.filename);

        try {
            if (notepad_sharedPreference == null) {
                notepad_sharedPreference = SharedPreference.getInstance(getActivity());
            }
            // Rebuilds the granted tree root from the stored URI. A parse or lookup error is only
            // logged, and the field keeps its value.
            if (!notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals("") && !notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals(null)) {
                pickedDirFromPermission = DocumentFile.fromTreeUri(getActivity(), Uri.parse(notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri)));
            }
        } catch (Exception e) {
            Log.e("PermissionNotGranted", e.toString());
        }


        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

                // Stored in a field, because the folder search or the request 42 result creates
                // the folder later with this name.
                folderName = (filename.getText().toString().trim());
                // A name that is empty after trimming only shows a toast. So does an empty stack,
                // left when no card was found.
                if (pathStack.isEmpty()) {
                    Toast.makeText(getActivity(), "Sorry no sdcard is mounted:", Toast.LENGTH_LONG).show();
                } else if (!TextUtils.isEmpty(folderName)) {
                    File file = new File(pathStack.peek() + "/" + folderName);
                    Log.e("path", "" + file.toString());
                    // On KitKat or older no folder is made, and only the failure dialog is shown.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        calldialog_kiykat();
                    } else {

                        // Length 3 means the volume root is shown, so the folder is made directly
                        // in the granted root. Any deeper folder is found by
                        // FindFolder_File_in_SD_Card, walking pathArr from index 3.
                        pathArr = pathStack.peek().split("/");
                        if (pickedDirFromPermission != null) {
                            if (pathArr.length == 3) {
                                DocumentFile newFile = pickedDirFromPermission.createDirectory(folderName);
                                Log.e("Document Created in root", "Document Created in root");
                                Log.e("newFile", "" + newFile);

                                // Refreshes the listing from the top of pathStack, so the new
                                // folder appears.
                                File new_CurrentDir = new File(pathStack.peek());
                                get_sd_card_asus(new_CurrentDir);
                                Toast.makeText(getActivity(), getString(R.string.New_Folder_Created), Toast.LENGTH_SHORT).show();

                            } else {
                                FindFolder_File_in_SD_Card(ConstantData.create_folder, "");
                            }

                        } else {
                            try {
                                // With no grant, request code 42 is used. Its result stores the
                                // grant and makes folderName there.
                                calldialog_permission_file_create_in_SD_Card(42);
                                if (pickedDirFromPermission == null && !notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals("") && !notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals(null)) {
                                    pickedDirFromPermission = DocumentFile.fromTreeUri(getActivity(), Uri.parse(notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri)));
                                }
                            } catch (Exception e) {
                                Log.e("Exception## ", e.toString());
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.Please_New_Folde), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Dialog_folder.cancel();
            }
        });
        Dialog_folder = builder.create();
        // The window resizes for the soft keyboard, so the name field stays visible.
        Dialog_folder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Dialog_folder.show();
    }

    /**
     * Counts the app-specific folders reported per external volume. The first entry is the primary
     * storage, so a second one is taken as a removable card.
     */
    public static boolean hasRealRemovableSdCard(Context context) {
        return ContextCompat.getExternalFilesDirs(context, null).length >= 2;
    }

    /**
     * Resets the three lists and sets sd_card_home only when a second volume is reported.
     * Otherwise sd_card_home keeps its previous value.
     */
    private void get_SD_card_data() {
        files_folders = new ArrayList<File>();
        folders = new ArrayList<>();
        files = new ArrayList<>();
        if (hasRealRemovableSdCard(getActivity())) {
            Log.e(" is SD-card ", " present");
            try {
                Log.e("brand", "" + Build.BRAND);
                sd_card_home = Check_sd_card_files();
            } catch (NullPointerException e) {
                Toast.makeText(getActivity(), "Sorry no sdcard is mounted:", Toast.LENGTH_LONG).show();
            }
        } else {
            Log.e(" is SD-card", " no present");
        }


    }

    /**
     * Returns /mnt/extSdCard when its length is above zero, or else the first path in the chain
     * below that reports a nonzero length, or null.
     */
    private File Check_sd_card_files() {
        File externalStorageFile = new File("/mnt/extSdCard");
        File storageSdcard1 = new File("/storage/sdcard1");
        File removableMicroSD = new File("/Removable/MicroSD");
        File storageExtsdcard = new File("/storage/extsdcard");
        File sdcard0ExternalSdcard = new File("/storage/sdcard0/external_sdcard");
        File mntExtsdcard = new File("/mnt/extsdcard");
        File mntSdcardExternalSd = new File("/mnt/sdcard/external_sd");
        File mntExternalSd = new File("/mnt/external_sd");
        File mediaRwSdcard1 = new File("/mnt/media_rw/sdcard1");
        File removableMicrosd = new File("/removable/microsd");
        File mntEmmc = new File("/mnt/emmc");
        File storageExternalSD = new File("/storage/external_SD");
        File storageExtSd = new File("/storage/ext_sd");
        File storageRemovableSdcard1 = new File("/storage/removable/sdcard1");
        File dataSdext = new File("/data/sdext");
        File dataSdext2 = new File("/data/sdext2");
        File dataSdext3 = new File("/data/sdext3");
        File dataSdext4 = new File("/data/sdext4");
        File sdcard1 = new File("/sdcard1");
        File sdcard2 = new File("/sdcard2");
        File storageMicrosd = new File("/storage/microsd");
        File storage = new File("/storage");
        File storageExtSdCard = new File("/storage/extSdCard");
        // Fall back through known mount points; null when none is usable
        if (externalStorageFile.length() <= 0) {
            if (storage.length() > 0) {
                externalStorageFile = storage;
            } else if (removableMicroSD.length() > 0) {
                externalStorageFile = removableMicroSD;
            } else if (storageSdcard1.length() > 0) {
                externalStorageFile = storageSdcard1;
            } else if (storageExtsdcard.length() > 0) {
                externalStorageFile = storageExtsdcard;
            } else if (sdcard0ExternalSdcard.length() > 0) {
                externalStorageFile = sdcard0ExternalSdcard;
            } else if (mntExtsdcard.length() > 0) {
                externalStorageFile = mntExtsdcard;
            } else if (mntSdcardExternalSd.length() > 0) {
                externalStorageFile = mntSdcardExternalSd;
            } else if (mntExternalSd.length() > 0) {
                externalStorageFile = mntExternalSd;
            } else if (mediaRwSdcard1.length() > 0) {
                externalStorageFile = mediaRwSdcard1;
            } else if (removableMicrosd.length() > 0) {
                externalStorageFile = removableMicrosd;
            } else if (mntEmmc.length() > 0) {
                externalStorageFile = mntEmmc;
            } else if (storageExternalSD.length() > 0) {
                externalStorageFile = storageExternalSD;
            } else if (storageExtSd.length() > 0) {
                externalStorageFile = storageExtSd;
            } else if (storageRemovableSdcard1.length() > 0) {
                externalStorageFile = storageRemovableSdcard1;
            } else if (dataSdext.length() > 0) {
                externalStorageFile = dataSdext;
            } else if (dataSdext2.length() > 0) {
                externalStorageFile = dataSdext2;
            } else if (dataSdext3.length() > 0) {
                externalStorageFile = dataSdext3;
            } else if (dataSdext4.length() > 0) {
                externalStorageFile = dataSdext4;
            } else if (sdcard1.length() > 0) {
                externalStorageFile = sdcard1;
            } else if (sdcard2.length() > 0) {
                externalStorageFile = sdcard2;
            } else if (storageMicrosd.length() > 0) {
                externalStorageFile = storageMicrosd;
            } else if (storageExtSdCard.length() > 0) {
                externalStorageFile = storageExtSdCard;
            } else {
                // A null root reaches get_sd_card_asus, where currentDir.mkdirs() throws
                // NullPointerException and the catch shows the no-card toast.
                externalStorageFile = null;
            }
        }
        return externalStorageFile;
    }

    /**
     * Makes dirFile the folder shown and rebuilds the whole listing: lists, stack, button, no-data
     * text and a new adapter.
     */
    private void get_sd_card_asus(File dirFile) {
        try {
            files_folders.clear();
            files.clear();
            folders.clear();


            currentDir = dirFile;
            // Creates the folder when it is missing and ignores the result. A null dirFile throws
            // here, before any view changes.
            currentDir.mkdirs();


            // After a refresh the stack holds only this folder. The back key needs no history,
            // since it takes the parent by cutting the path string.
            pathStack = new Stack<String>();
            pathStack.push(currentDir.getPath());
            ConstantData.pathStack = pathStack;
            pathArrmanageRoot = pathStack.peek().split("/");
            if (pathArrmanageRoot.length == 2) {
                fab_add_sd_card.setVisibility(View.GONE);
            } else {
                fab_add_sd_card.setVisibility(View.VISIBLE);
            }


            File[] files_ = dirFile.listFiles();
            if (files_ != null && files_.length > 0) {
                Log.d("Files", "Size: " + files_.length);
                for (int i = 0; i < files_.length; i++) {

                    if (files_[i].getName().endsWith(".txt") || files_[i].getName().endsWith(".xml") || files_[i].getName().endsWith(".html") || files_[i].getName().endsWith(".php") || files_[i].getName().endsWith(".java")) {
                        files.add(files_[i]);
                    }
                    Log.d("Files", "FileName:" + files_[i].getName());
                }
                for (int i = 0; i < files_.length; i++) {
                    // The "emulated" and "self" folders are skipped, ignoring case. This matters
                    // when the root is /storage, where they sit beside the card volumes.
                    if (files_[i].isDirectory() && (!files_[i].getName().equalsIgnoreCase("emulated") && !files_[i].getName().equalsIgnoreCase("self")))
                        folders.add(files_[i]);
                    Log.d("Files", "FileName:" + files_[i].getName());
                }
                Log.d("Files", "Size: " + files.size());
                Log.d("folders", "Size: " + folders.size());
                Log.d("file", "total length: " + files_.length);
            }
            Collections.sort(files, new Comparator<File>() {
                public int compare(File file, File file2) {
                    return file.getName().compareTo(file2.getName());
                }
            });

            Collections.sort(folders, new Comparator<File>() {
                public int compare(File file1, File file2) {
                    return file1.getName().compareTo(file2.getName());
                }
            });
            // Files first, then folders, the same order a folder tap builds.
            for (int i = 0; i < files.size(); i++) {
                files_folders.add(files.get(i));
            }
            for (int i = 0; i < folders.size(); i++) {
                files_folders.add(folders.get(i));
            }

            if (files_folders.size() != 0) {
                frm_ll_main_sd_card.setVisibility(View.VISIBLE);
                txt_no_data_sd_card.setVisibility(View.GONE);
            } else {

                txt_no_data_sd_card.setVisibility(View.VISIBLE);
            }
            // A new adapter is set, so the list redraws from the rebuilt files_folders.
            fileListAdapter = new FileListAdapter();

            lstFiles_sd_card.setAdapter(fileListAdapter);
        } catch (NullPointerException e) {
            Toast.makeText(getActivity(), "Sorry no sdcard is mounted:", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu is cleared before the main menu is inflated, so items from other fragments do
        // not pile up, and the home action is shown.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        settingsItem = menu.findItem(R.id.action_home);
        settingsItem.setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case R.id.action_home:
                // Clearing the flag first means the choice below always lands on sd_card_home, so
                // the home action always lists the card root.
                ConstantData.isFromFolder = false;
                get_SD_card_data();
                if (currentDir == null) {

                    currentDir = sd_card_home;
                }
                Log.e("SD Card currentDir ", "" + currentDir);
                if (ConstantData.isFromFolder) {
                    currentDir = ConstantData.currentDir_;
                    if (currentDir == null)
                        currentDir = sd_card_home;
                } else {
                    currentDir = sd_card_home;
                }
                get_sd_card_asus(currentDir);
                break;
        }
        // Returns the superclass result, so the host activity can still handle other items.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // Each item's id equals its index in R.array.conextMenu, so onContextItemSelected
        // dispatches on ids 0 to 4. A folder loses the last two entries.
        if (view.getId() == R.id.lstFiles_sd_card) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            menu.setHeaderTitle(files_folders.get(info.position).getName());
            String[] menuItems = getResources().getStringArray(R.array.conextMenu);
            for (int i = 0; i < menuItems.length; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
            if (files_folders.get(info.position).isDirectory()) {
                menu.removeItem(menuItems.length - 1);
                menu.removeItem(menuItems.length - 2);
            }

            // At /storage (two segments) the last six entries are removed, so no action applies to
            // a volume folder.
            pathArrmanageRoot = pathStack.peek().split("/");
            if (pathArrmanageRoot.length == 2) {
                menu.removeItem(menuItems.length - 1);
                menu.removeItem(menuItems.length - 2);
                menu.removeItem(menuItems.length - 3);
                menu.removeItem(menuItems.length - 4);
                menu.removeItem(menuItems.length - 5);
                menu.removeItem(menuItems.length - 6);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position indexes files_folders, in the same order as the rows.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        int menuItemIndex = item.getItemId();
        if (menuItemIndex == 0) {
            try {
                // Rebuilds the granted root from the stored URI before deleting. A failure is only
                // logged.
                if (!notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals("") && !notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals(null)) {
                    pickedDirFromPermission = DocumentFile.fromTreeUri(getActivity(), Uri.parse(notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri)));
                }
            } catch (Exception e) {
                Log.e("PermissionNotGranted", e.toString());
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // Text-type files get one confirmation message and everything else gets another, which
            // is how folders get their own wording.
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
                                // The path is read before any refresh, since the refresh rebuilds
                                // and re-sorts files_folders.
                                String recentManagePath = files_folders.get(info.position).getPath();
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                                    calldialog_kiykat();
                                } else {
                                    // Decided before the delete, while position still names the
                                    // chosen row.
                                    boolean isFile = files_folders.get(position).isDirectory() == false;
                                    String targetFileName = files_folders.get(info.position).getName();
                                    // Stored for the request 25 result, which looks for this name
                                    // after a grant.
                                    fileNameForDelete = targetFileName;
                                    pathArr = pathStack.peek().split("/");
                                    if (pickedDirFromPermission != null) {

                                        // At the volume root, the granted root's children are
                                        // compared by exact name. The first match is deleted, and
                                        // the listing refreshes only when that succeeds.
                                        if (pathArr.length == 3) {
                                            for (DocumentFile file : pickedDirFromPermission.listFiles()) {
                                                Log.e("Found_file_for_delete", file.getName() + " with size " + file.length() + " URI " + file.getUri());
                                                if (file.getName().equals(targetFileName)) {
                                                    if (file.delete()) {
                                                        Toast.makeText(getActivity(), getString(R.string.FileDeletedSuccessfully), Toast.LENGTH_SHORT).show();
                                                        File new_CurrentDir = new File(pathStack.peek());
                                                        get_sd_card_asus(new_CurrentDir);
                                                    }
                                                    break;
                                                }
                                            }

                                        } else {
                                            FindFolder_File_in_SD_Card(ConstantData.delete_file, targetFileName);
                                        }
                                    } else {
                                        // With no grant, request code 25 is used. Its result
                                        // deletes the name among the picked tree's direct
                                        // children.
                                        calldialog_permission_file_create_in_SD_Card(25);
                                        if (pickedDirFromPermission == null && !notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals("") && !notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals(null)) {
                                            pickedDirFromPermission = DocumentFile.fromTreeUri(getActivity(), Uri.parse(notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri)));
                                        }
                                    }

                                    // For files, the path is then dropped from the stored recent
                                    // and favorite lists. This happens in each branch above,
                                    // including the one that is still waiting for a grant.
                                    if (isFile) {
                                        manageRecentFile(recentManagePath, recentManagePath, ConstantData.delete_file);
                                        manageFavoriteFiles(recentManagePath, recentManagePath, ConstantData.delete_file);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("Deleting File:- ", e.toString());
                            }
                        }
                    }
            ).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                        }
                    }
            );
            builder.show();
        } else if (menuItemIndex == 1) {
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.mydialog, null);
            final EditText edtRename = view.findViewById(R.id.edtRename);
            // Only the name without its suffix is edited for a file, while a folder shows its
            // whole name.
            File selectedFile = files_folders.get(position);
            final boolean isFile = !selectedFile.isDirectory();
            String fileName = files_folders.get(position).getName();
            if (!selectedFile.isDirectory()) {
                // Listed files always end in one of the five suffixes, so a dot is always found:
                // "notes.txt" becomes "notes".
                int pos = fileName.lastIndexOf('.');
                fileName = fileName.substring(0, pos);

            }
            try {
                if (notepad_sharedPreference == null) {
                    notepad_sharedPreference = SharedPreference.getInstance(getActivity());
                }
                if (!notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals("") && !notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals(null)) {
                    pickedDirFromPermission = DocumentFile.fromTreeUri(getActivity(), Uri.parse(notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri)));
                }
            } catch (Exception e) {

            }
            edtRename.setText(fileName);
            // Puts the cursor at the end of the name.
            int position_ = edtRename.getText().length();
            edtRename.setSelection(position_, position_);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(files_folders.get(position).getName());
            builder.setView(view);
            builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int id) {
                    // Read before the refresh below, which rebuilds files_folders.
                    String recentManagePath = files_folders.get(info.position).getPath();
                    String newName = edtRename.getText().toString();

                    // The typed text is compared with the full old name, suffix included. Only an
                    // exactly empty string is refused, and spaces are kept.
                    if (!newName.equals(files_folders.get(position).getName())) {
                        if (newName.equals("")) {
                            Toast.makeText(getActivity(), getString(R.string.NameCantbeBlank), Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                if (files_folders.get(position).isDirectory() == false) {

                                    if (files_folders.get(position).getName().endsWith(".txt")) {
                                        newName = newName + ".txt";
                                    } else if (files_folders.get(position).getName().endsWith(".php")) {
                                        newName = newName + ".php";
                                    } else if (files_folders.get(position).getName().endsWith(".xml")) {
                                        newName = newName + ".xml";
                                    } else if (files_folders.get(position).getName().endsWith(".html")) {
                                        newName = newName + ".html";
                                    } else if (files_folders.get(position).getName().endsWith(".java")) {
                                        newName = newName + ".java";
                                    }
                                }
                                File mfileold = new File(files_folders.get(position).getPath());
                                // Stored for reNameFile_folder and for the request 7 result, which
                                // need the old and new names after a grant.
                                reName = newName;
                                oldName = mfileold.getName();
                                try {
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                                        calldialog_kiykat();
                                    } else {
                                        pathArr = pathStack.peek().split("/");
                                        if (pickedDirFromPermission != null) {
                                            String getFileToRename = files_folders.get(info.position).getName();
                                            // At the volume root, the granted root's children are
                                            // compared by exact name, and the first match is
                                            // renamed.
                                            if (pathArr.length == 3) {
                                                DocumentFile[] files = pickedDirFromPermission.listFiles();
                                                for (DocumentFile file : files) {
                                                    Log.e("Found_file_for_delete", file.getName() + " with size " + file.length() + " URI " + file.getUri());
                                                    if (file.getName().equals(getFileToRename)) {
                                                        reNameFile_folder(file);
                                                        break;
                                                    }
                                                }
                                            } else {
                                                FindFolder_File_in_SD_Card(ConstantData.rename_file, getFileToRename);
                                            }
                                        } else {
                                            // With no grant, request code 7 is used, and its
                                            // result finishes the rename.
                                            calldialog_permission_file_create_in_SD_Card(7);
                                            if (pickedDirFromPermission == null && !notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals("") && !notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri).equals(null)) {
                                                pickedDirFromPermission = DocumentFile.fromTreeUri(getActivity(), Uri.parse(notepad_sharedPreference.getString(SharedPreference.pickedDirFromPermissionUri)));
                                            }
                                        }
                                        // The listing is refreshed before the recent and favorite
                                        // lists are updated. The new path is the folder shown
                                        // plus the new name, and isFile was taken before, as the
                                        // refresh re-sorts the rows.
                                        File new_CurrentDir = new File(pathStack.peek());
                                        get_sd_card_asus(new_CurrentDir);
                                        if (isFile) {
                                            manageRecentFile(recentManagePath, new File(new_CurrentDir, newName).getPath(), ConstantData.rename_file);
                                            manageFavoriteFiles(recentManagePath, new File(new_CurrentDir, newName).getPath(), ConstantData.rename_file);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("Deleting File:- ", e.toString());
                                }
                            } catch (Exception e) {
                                Log.e("Renaming File:- ", e.toString());
                            }
                        }
                    }
                }
            });
            builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog
                }
            });
            // Create the AlertDialog
            AlertDialog dialog = builder.create();
            // The keyboard opens with the dialog, so the name can be edited at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();

        } else if (menuItemIndex == 2) {
            try {
                // Shares the file through a chooser as a plain-text send with the file attached.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                emailIntent.setType("text/plain");

                File file = new File(files_folders.get(position).getPath());

                // the attachment
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24, the file is shared as a content URI. The authority must match
                    // the FileProvider declared in the manifest, or getUriForFile throws.
                    emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            getActivity(),
                            "com.renlevan.texteditor.notepad.provider",
                            new File(files_folders.get(position).getPath())));
                } else {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + files_folders.get(position).getPath()));
                }

                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            } catch (Exception e) {
                Log.e("Excaption_@_@:", e.toString());
            }
        } else if (menuItemIndex == 3) {
            Log.e("menuItemIndex:- ", "" + menuItemIndex);
            try {
                ((MainActivity) getActivity()).setFileFragment(files_folders.get(position).getPath(), false);
            } catch (Exception e) {
                Log.e("Exception:- ", "" + e.toString());
            }
        } else if (menuItemIndex == 4) {
            // Passes the path to MainActivity.setFileFragment with true, where the previous item
            // passes false. A host that is not MainActivity fails the cast, and the exception is
            // caught and logged.
            try {
                ((MainActivity) getActivity()).setFileFragment(files_folders.get(position).getPath(), true);
            } catch (Exception e) {
                Log.e("Exception:- ", "" + e.toString());
            }
        }
        // Returns true for every item, so the selection is always consumed here.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code picks the pending action: 7 renames, 1 only stores the grant, 42 makes
        // a folder and 25 deletes.
        switch (requestCode) {
            case 7:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Uri treeUri = data.getData();
                        DocumentFile pickedDir = DocumentFile.fromTreeUri(getActivity(), treeUri);

                        // Only the root of a storage volume is accepted
                        String substr = treeUri.toString().substring(0, treeUri.toString().indexOf("%3A")) + "%3A";
                        if (treeUri.toString().equals(substr)) {
                            // The URI is stored and its read and write grant is made persistable,
                            // so the grant lasts across app restarts.
                            notepad_sharedPreference.putString(SharedPreference.pickedDirFromPermissionUri, substr);
                            getActivity().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // Below the volume root the file is looked up in the folder shown, as
                            // with a stored grant.
                            if (pathArr.length != 3) {
                                pickedDirFromPermission = pickedDir;
                                FindFolder_File_in_SD_Card(ConstantData.rename_file, oldName);
                                break;
                            }
                            // At the root, its direct children are compared with oldName.
                            boolean renamed = false;
                            for (DocumentFile file : pickedDir.listFiles()) {
                                if (oldName.equals(file.getName())) {
                                    renamed = file.renameTo(reName);
                                }
                                Log.e("Found file ", file.getName() + " with size " + file.length());
                            }
                            Log.e("rename", "" + pickedDir.getName());
                            // The toast reports failure when no child named oldName was found or
                            // the rename failed.
                            Toast.makeText(getActivity(), getString(renamed ? R.string.FileRenamedSuccessfully : R.string.Operation_Failed), Toast.LENGTH_SHORT).show();
                        } else {
                            // A pick below the volume root is refused. The stored URI is cleared,
                            // so the next action asks again.
                            Toast.makeText(getActivity(), "Please Select SD card", Toast.LENGTH_LONG).show();
                            notepad_sharedPreference.putString(SharedPreference.pickedDirFromPermissionUri, "");
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case 1:

                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Uri treeUri = data.getData();
                        DocumentFile pickedDir = DocumentFile.fromTreeUri(getActivity(), treeUri);

                        String substr = treeUri.toString().substring(0, treeUri.toString().indexOf("%3A")) + "%3A";
                        if (treeUri.toString().equals(substr)) {
                            notepad_sharedPreference.putString(SharedPreference.pickedDirFromPermissionUri, substr);
                            getActivity().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            Toast.makeText(getActivity(), "Please Select SD card", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                }

                break;
            case 42:
                // A cancelled pick leaves the pending folder uncreated.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                try {
                    Uri treeUri = data.getData();
                    // Same root-only rule as the other codes. Here the error is logged rather than
                    // ignored.
                    String substr = treeUri.toString().substring(0, treeUri.toString().indexOf("%3A")) + "%3A";
                    Log.e("substr", "" + substr);
                    Log.e("treeUri", "" + treeUri);
                    if (treeUri.toString().equals(substr)) {
                        notepad_sharedPreference.putString(SharedPreference.pickedDirFromPermissionUri, substr);
                        getActivity().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        DocumentFile pickedDir = DocumentFile.fromTreeUri(getActivity(), treeUri);
                        // Below the volume root the folder is made in the folder shown, as with a
                        // stored grant; that search also refreshes the listing.
                        if (pathArr.length != 3) {
                            pickedDirFromPermission = pickedDir;
                            FindFolder_File_in_SD_Card(ConstantData.create_folder, "");
                            break;
                        }
                        // At the volume root, the folder named folderName is made in the picked
                        // root and the listing is refreshed.
                        DocumentFile newFile = pickedDir.createDirectory(folderName);
                        Log.e("newFile", "" + newFile);
                        get_sd_card_asus(new File(pathStack.peek()));

                        Toast.makeText(getActivity(), getString(R.string.New_Folder_Created), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Please Select SD card", Toast.LENGTH_LONG).show();
                        notepad_sharedPreference.putString(SharedPreference.pickedDirFromPermissionUri, "");
                    }
                } catch (Exception e) {
                    Log.e("ERRRR", e.toString());
                }
                break;

            case 25:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Uri treeUri = data.getData();
                        DocumentFile pickedDir = DocumentFile.fromTreeUri(getActivity(), treeUri);
                        // The grant is taken before the root check, so a refused pick still keeps
                        // its permission. The stored URI is cleared, though.
                        getActivity().grantUriPermission(getActivity().getPackageName(), treeUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getActivity().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        String substr = treeUri.toString().substring(0, treeUri.toString().indexOf("%3A")) + "%3A";
                        if (treeUri.toString().equals(substr)) {
                            notepad_sharedPreference.putString(SharedPreference.pickedDirFromPermissionUri, substr);
                            Log.e("pickedDir", "" + pickedDir);

                            // Deletes only among the picked root's direct children, by exact name,
                            // and refreshes when the delete succeeds.
                            if (fileNameForDelete != null && !fileNameForDelete.equals("")) {
                                for (DocumentFile file : pickedDir.listFiles()) {
                                    Log.e("Found_file_for_delete", file.getName() + " with size " + file.length() + " URI " + file.getUri());
                                    if (file.getName().equals(fileNameForDelete)) {
                                        if (file.delete()) {
                                            Toast.makeText(getActivity(), getString(R.string.FileDeletedSuccessfully), Toast.LENGTH_SHORT).show();
                                            File new_CurrentDir = new File(pathStack.peek());
                                            get_sd_card_asus(new_CurrentDir);
                                        }
                                        break;
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please Select SD card", Toast.LENGTH_LONG).show();
                            notepad_sharedPreference.putString(SharedPreference.pickedDirFromPermissionUri, "");
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
    }


    /**
     * Walks down from the tree root, one segment per findFile, starting at segment 3:
     * "/storage/ABCD-1234/a/b.txt" looks up "a", then "b.txt". A missing segment leaves target
     * null and nothing is deleted.
     */
    public int deleteTarget_sdcard(DocumentFile externalSDCardUri, String fullFilePath) {
        Log.e("file", "" + externalSDCardUri.toString());
        Log.e("path", "" + fullFilePath);
        try {
            DocumentFile target = DocumentFile.fromTreeUri(getActivity(), externalSDCardUri.getUri());


            File selectedFile = new File(fullFilePath);
            String folderPath = selectedFile.getPath();
            String[] folderHierarchie = folderPath.split("\\/");
            for (int i = 3; i < folderHierarchie.length; i++) {
                String folderName = folderHierarchie[i];

                if (target != null) {
                    target = target.findFile(folderName);
                }

            }

            if (target != null && target.delete()) {
                // After the target is deleted, a delete on the given document's URI is also issued
                // through the content resolver.
                getActivity().getContentResolver().delete(externalSDCardUri.getUri(), null, null);
                Toast.makeText(getActivity(), getString(R.string.FileDeletedSuccessfully), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("Exception", "" + e.toString());
        }
        // The result is -1 in every case, so success shows only as the toast.
        return -1;
    }

    /**
     * Deletes a plain path and returns 0 on success or -1 on failure. A non-empty folder is
     * emptied depth-first before it is deleted itself.
     */
    public int deleteTarget(String filePath) {
        File file = new File(filePath);
        // A writable file returns 0 without checking the result of its delete.
        if ((file.exists()) && (file.isFile()) && (file.canWrite())) {
            file.delete();
            return 0;
        } else if ((file.exists()) && (file.isDirectory()) && (file.canRead())) {
            // list() returns null for a folder it cannot list. Then neither branch runs, and only
            // the final delete decides the result.
            String[] fileList = file.list();

            if (null != fileList && 0 == fileList.length) {
                file.delete();
                return 0;
            }
            //If list not null , recursively remove all files
            else if (null != fileList && 0 < fileList.length) {
                // Child delete failures are not counted. A child that remains makes the folder's
                // own delete fail, which gives -1.
                for (int i = 0; i < fileList.length; i++) {
                    File mFile = new File(file.getAbsolutePath() + "/" + fileList[i]);
                    if (mFile.isDirectory()) {
                        deleteTarget(mFile.getAbsolutePath());
                    } else if (mFile.isFile()) {
                        mFile.delete();
                    }
                }
            }
            //To delete top source path
            if (file.exists()) {
                if (file.delete()) {
                    return 0;
                }
            }
        }
        //delete Fail
        return -1;
    }

    /**
     * Draws files_folders, read from the fragment at each call, so replacing that list and
     * notifying changes the rows.
     */
    public class FileListAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        public FileListAdapter() {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return files_folders.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object or stable id is given, and the handlers index files_folders by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when none is recycled. The holder saves repeated view
            // lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.row_list_files, null);
                holder.txtName = convertView.findViewById(R.id.txtTitle);
                holder.imgView = convertView.findViewById(R.id.imgIcon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //Directory pic
            if (files_folders.get(position).isDirectory()) {
                holder.imgView.setImageResource(R.drawable.folder);
            } else if (files_folders.get(position).getName().endsWith(".txt")) {
                holder.imgView.setImageResource(R.drawable.txt);
            } else if (files_folders.get(position).getName().endsWith(".xml")) {
                holder.imgView.setImageResource(R.drawable.xml);
            } else if (files_folders.get(position).getName().endsWith(".php")) {
                holder.imgView.setImageResource(R.drawable.php);
            } else if (files_folders.get(position).getName().endsWith(".html")) {
                holder.imgView.setImageResource(R.drawable.html);
            } else if (files_folders.get(position).getName().endsWith(".java")) {
                holder.imgView.setImageResource(R.drawable.html);
            } else {
                holder.imgView.setImageResource(R.drawable.txt);
            }
            holder.txtName.setText(files_folders.get(position).getName());
            return convertView;
        }

        public class ViewHolder {
            TextView txtName;
            ImageView imgView;
        }
    }

    /**
     * Shown on KitKat or older, where these actions are not attempted. Its button only closes it.
     */
    public void calldialog_kiykat() {

        dialog_kitkat = new Dialog(getActivity());
        dialog_kitkat.setContentView(R.layout.kitkat_dailog);
        dialog_kitkat.setTitle(R.string.Operation_Failed);
        Button b = dialog_kitkat.findViewById(R.id.b1);

        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dialog_kitkat.cancel();
            }
        });

        dialog_kitkat.show();
    }

    public void calldialog_permission_Rename_File() {

        dialog_permission = new Dialog(getActivity());
        dialog_permission.setContentView(R.layout.dialog_create_file_sd_card_permission);
        dialog_permission.setTitle(getResources().getString(R.string.dialog_permission_title));
        Button b1 = dialog_permission.findViewById(R.id.b1);
        Button b2 = dialog_permission.findViewById(R.id.b2);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Storing the flag first means later RenameFileDialog calls skip this dialog and
                // go straight to the picker with code 7.
                SharedPreference.putBoolean("KEY_IS_PERMISSION_Rename", true);
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, 7);
                dialog_permission.cancel();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog_permission.cancel();
            }
        });

        dialog_permission.show();
    }

    public void calldialog_permission_Delete_File() {

        dialog_permission = new Dialog(getActivity());
        dialog_permission.setContentView(R.layout.dialog_create_file_sd_card_permission);
        dialog_permission.setTitle(getResources().getString(R.string.dialog_permission_title));
        Button b1 = dialog_permission.findViewById(R.id.b1);
        Button b2 = dialog_permission.findViewById(R.id.b2);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores its own flag, then opens the picker with code 25, whose result deletes
                // fileNameForDelete.
                SharedPreference.putBoolean("KEY_IS_PERMISSION_Delete", true);
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, 25);
                dialog_permission.cancel();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog_permission.cancel();
            }
        });

        dialog_permission.show();
    }


    /**
     * Shows a spinner that cannot be cancelled while an UploadFileTask sends the file to Dropbox.
     * Each callback dismisses the spinner before showing its toast.
     */
    private void uploadFile(String filePath) {
        ProgressDialog progessbarDialog = new ProgressDialog(getActivity());
        progessbarDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progessbarDialog.setCancelable(false);
        progessbarDialog.setMessage("Uploading");
        progessbarDialog.show();
        Log.e("fileUri", "-->." + Uri.fromFile(new File(filePath)).toString());

        new UploadFileTask(getActivity(), DropboxClientFactory.getClient(), new UploadFileTask.Callback() {
            @Override
            public void onUploadComplete(FileMetadata result) {
                progessbarDialog.dismiss();
                // The success message is built from the returned metadata, with the
                // client-modified time in the default locale's date-time format.
                String message = result.getName() + " size " + result.getSize() + " modified " +
                        DateFormat.getDateTimeInstance().format(result.getClientModified());
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onError(Exception e) {
                progessbarDialog.dismiss();
                Log.e("Failed", "Failed to upload file.", e);
                Toast.makeText(getActivity(),
                        "An error has occurred",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }).execute(Uri.fromFile(new File(filePath)).toString(), "");
    }

    /**
     * Walks one level per call. The field pathIndex is the index into pathArr of the segment being
     * matched, and it is shared by every level of the recursion. A child matches when its name
     * equals pathArr[pathIndex], ignoring case. When pathIndex is the last segment, the action runs
     * inside that child.
     */
    private DocumentFile findFolder_File_recursion(DocumentFile parentFile, String action, String targetFileName) {
        // Reset for each call. The result comes from the actions taken and from the shared fields,
        // not from this return value.
        documentFile = null;
        for (DocumentFile aFile : parentFile.listFiles()) {
            if (pathArr[pathIndex].equalsIgnoreCase(aFile.getName())) {
                if (pathIndex == pathArr.length - 1) {
                    // Only the last segment acts: create makes folderName inside the matched
                    // folder, while delete and rename look among its children by exact name.
                    if (action.equals(ConstantData.create_folder)) {
                        DocumentFile newFile = aFile.createDirectory(folderName);
                        Log.e("Document Created in middleLevel", "Document Created in middleLevel");
                        Log.e("newFile", "" + newFile);
                        Toast.makeText(getActivity(), getString(R.string.New_Folder_Created), Toast.LENGTH_SHORT).show();
                        break;
                    } else if (action.equals(ConstantData.delete_file)) {
                        for (DocumentFile file : aFile.listFiles()) {
                            Log.e("Found_file_for_delete", file.getName() + " with size " + file.length() + " URI " + file.getUri());
                            if (file.getName().equals(targetFileName)) {
                                if (file.delete()) {
                                    Toast.makeText(getActivity(), getString(R.string.FileDeletedSuccessfully), Toast.LENGTH_SHORT).show();
                                    File new_CurrentDir = new File(pathStack.peek());
                                    get_sd_card_asus(new_CurrentDir);
                                }
                                break;
                            }
                        }
                    } else if (action.equals(ConstantData.rename_file)) {
                        for (DocumentFile file : aFile.listFiles()) {
                            if (file.getName().equals(targetFileName)) {
                                reNameFile_folder(file);
                                break;
                            }
                        }

                    }

                } else if (pathIndex < pathArr.length) {
                    // The field moves one segment deeper before the descent, and the deeper call
                    // reads the new index.
                    pathIndex++;
                    findFolder_File_recursion(aFile, action, targetFileName);
                    // The siblings are not examined with the deeper segment.
                    break;
                }
            }
        }
        return documentFile;
    }

    /**
     * Resolves the folder named by pathArr under the granted tree and runs the action there. With
     * "/storage/ABCD-1234/a/b", split gives ["", "storage", "ABCD-1234", "a", "b"]. Index 3 ("a")
     * is the first segment below the volume root, which is why pathIndex starts at 3.
     */
    private void FindFolder_File_in_SD_Card(String action, String targetFileName) {
        // Each search starts at the first folder below the volume root, even after one that threw.
        pathIndex = 3;
        try {
            // Gathers the granted root's children before scanning them for pathArr[3].
            for (DocumentFile file : pickedDirFromPermission.listFiles()) {
                Log.e("Found file ", file.getName() + " with size " + file.length());
                DocumentFileList.add(file);
            }
            for (int i = 0; i < DocumentFileList.size(); i++) {

                if (pathArr[pathIndex].equalsIgnoreCase(DocumentFileList.get(i).getName())) {
                    // When the folder shown sits one level below the volume root (pathArr length
                    // 4), the action runs in the matched child without descending.
                    if (pathIndex == pathArr.length - 1) {
                        if (action.equals(ConstantData.create_folder)) {
                            DocumentFile newFile = DocumentFileList.get(i).createDirectory(folderName);
                            Log.e("Document Created in lastLevel", "Document Created in lastLevel");
                            Log.e("newFile", "" + newFile);
                            Toast.makeText(getActivity(), getString(R.string.New_Folder_Created), Toast.LENGTH_SHORT).show();
                            break;
                        } else if (action.equals(ConstantData.delete_file)) {
                            for (DocumentFile file : DocumentFileList.get(i).listFiles()) {
                                Log.e("Found_file_for_delete", file.getName() + " with size " + file.length() + " URI " + file.getUri());
                                if (file.getName().equals(targetFileName)) {
                                    if (file.delete()) {
                                        Toast.makeText(getActivity(), getString(R.string.FileDeletedSuccessfully), Toast.LENGTH_SHORT).show();
                                        File new_CurrentDir = new File(pathStack.peek());
                                        get_sd_card_asus(new_CurrentDir);
                                    }
                                    break;
                                }
                            }
                            break;
                        } else if (action.equals(ConstantData.rename_file)) {
                            for (DocumentFile file : DocumentFileList.get(i).listFiles()) {
                                if (file.getName().equals(targetFileName)) {
                                    reNameFile_folder(file);
                                    break;
                                }
                            }
                            break;
                        }
                    } else if (pathIndex < pathArr.length) {
                        pathIndex++;
                        findFolder_File_recursion(DocumentFileList.get(i), action, targetFileName);
                        // Puts pathIndex back to 3 after a descent, so the next search starts again
                        // at the first folder below the volume root.
                        pathIndex = 3;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception+++++", e.toString());
        }
        // The listing refreshes after every search, including one that found nothing or threw.
        File new_CurrentDir = new File(pathStack.peek());
        get_sd_card_asus(new_CurrentDir);
    }

    /**
     * The request code passed in goes to the picker, so the matching onActivityResult branch
     * finishes the pending action.
     */
    public void calldialog_permission_file_create_in_SD_Card(int requestCode) {

        dialog_permission = new Dialog(getActivity());
        dialog_permission.setContentView(R.layout.dialog_create_file_sd_card_permission);
        dialog_permission.setTitle(getResources().getString(R.string.dialog_permission_title));
        Button b1 = dialog_permission.findViewById(R.id.b1);
        Button b2 = dialog_permission.findViewById(R.id.b2);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, requestCode);
                dialog_permission.cancel();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_permission.cancel();
                Toast.makeText(getActivity(), "Please Select SDcard", Toast.LENGTH_LONG).show();
                // Declining clears the stored URI, so the next create, rename or delete asks for
                // the grant again.
                notepad_sharedPreference.putString(SharedPreference.pickedDirFromPermissionUri, "");
            }
        });
        dialog_permission.show();
    }

    public static interface Callbacks {
        /**
         * Called when the back key is pressed while the card root is shown, or while no folder
         * flag is set.
         */
        void onButtonClicked_SD();
    }

    /**
     * Renames only when the name matches oldName. The success toast is shown only when the rename
     * took place.
     */
    void reNameFile_folder(DocumentFile file) {
        boolean renamed = false;
        // The exact name is compared with oldName, which the rename dialog set before this call.
        if (oldName.equals(file.getName())) {
            renamed = file.renameTo(reName);
        }
        Log.e("Found file ", file.getName() + " with size " + file.length());

        Toast.makeText(getActivity(), getString(renamed ? R.string.FileRenamedSuccessfully : R.string.Operation_Failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Recent paths are one comma-joined string under "RECENTS_FILES". A match, ignoring case, is
     * replaced on rename and dropped on delete: renaming "/x/b.txt" in "/x/a.txt,/x/b.txt," to
     * "/x/c.txt" gives "/x/a.txt,/x/c.txt,". An empty store writes "".
     */
    void manageRecentFile(String managePath, String newPath, String action) {
        try {

            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            editor = preferences.edit();
            String recentFilesDb = preferences.getString("RECENTS_FILES", "");
            StringBuilder newRecentFilesDb = new StringBuilder();
            if (!TextUtils.isEmpty(recentFilesDb)) {
                // split drops the trailing empty piece after the last comma, so the loop sees only
                // real paths.
                String[] recentFilesDbArr = recentFilesDb.split(",");
                for (int i = 0; i < recentFilesDbArr.length; i++) {
                    if (managePath.equalsIgnoreCase(recentFilesDbArr[i])) {
                        if (action.equals(ConstantData.rename_file)) {
                            newRecentFilesDb.append(newPath);
                            newRecentFilesDb.append(",");
                        } else if (action.equals(ConstantData.delete_file)) {

                        }
                    } else {
                        newRecentFilesDb.append(recentFilesDbArr[i]);
                        newRecentFilesDb.append(",");
                    }

                }
            }
            editor.putString("RECENTS_FILES", newRecentFilesDb.toString());
            // commit writes synchronously before returning.
            editor.commit();
        } catch (Exception e) {

        }

    }

    /**
     * Applies the same rule to "FAV_FILES" but writes through the editor made by manageRecentFile,
     * so that call must come first. A null editor throws, and the exception is logged.
     */
    void manageFavoriteFiles(String managePath, String newPath, String action) {
        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            String favoritesDb = preferences.getString("FAV_FILES", "");
            StringBuilder newFavoritesDb = new StringBuilder();
            if (!TextUtils.isEmpty(favoritesDb)) {
                String[] favoritesDbArr = favoritesDb.split(",");
                for (int i = 0; i < favoritesDbArr.length; i++) {
                    if (managePath.equalsIgnoreCase(favoritesDbArr[i])) {
                        if (action.equals(ConstantData.rename_file)) {
                            newFavoritesDb.append(newPath);
                            newFavoritesDb.append(",");
                        } else if (action.equals(ConstantData.delete_file)) {

                        }
                    } else {
                        newFavoritesDb.append(favoritesDbArr[i]);
                        newFavoritesDb.append(",");
                    }

                }
            }

            editor.putString("FAV_FILES", newFavoritesDb.toString());
            editor.commit();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

}
