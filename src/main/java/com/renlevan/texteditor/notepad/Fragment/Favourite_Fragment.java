/*
 * Shows a list of saved file paths, newest first, and lets the user open, share or drop entries,
 * or clear the whole list. The paths come from one comma-separated string in the default
 * SharedPreferences. onResume() is the one place that parses that string into files_folders and
 * rebuilds FileListAdapter. So every change (the clear dialog, a row's delete icon, the context
 * menu) first rewrites the string and then calls onResume() to redraw. Row positions tie the
 * pieces together, since the delete-icon tags and the context menu both index into files_folders.
 */
package com.renlevan.texteditor.notepad.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlevan.texteditor.notepad.Data.SharedPreference;
import com.renlevan.texteditor.notepad.EditorActivity;
import com.renlevan.texteditor.notepad.R;

import java.io.File;
import java.util.ArrayList;

public class Favourite_Fragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so it holds the action bar of whichever instance of this class or a subclass resumed
     * last, shared across all of them.
     */
    public static ActionBar mActionBar;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Menu menu;
    private MenuItem settingsItem;
    private TextView txt_no_data_sd_card;
    private ListView lst_recents;
    private FloatingActionButton fab_del_recents;
    /**
     * The entries in display order, newest first. It is rebuilt from the preference on every
     * onResume() and read by the adapter, both click handlers and call_delete_file().
     */
    private ArrayList<File> files_folders;
    private FileListAdapter fileListAdapter;
    private LinearLayout ll_rate_app, ll_share_app, ll_contact_us, ll_more_app;
    private ConnectivityManager connMgr;
    private String[] savedPaths;
    private SharedPreference notepad_sharedPreference;
    // The preference list, title and clear question of this screen; Recent_Fragment sets its own.
    protected String listKey = "FAV_FILES";
    protected int titleId = R.string.fav_files, resetDialogId = R.string.str_reset_fav_dialog;

    public Favourite_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu() below is called for this fragment.
        setHasOptionsMenu(true);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();
        notepad_sharedPreference = SharedPreference.getInstance(getActivity());
        connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.recent_fragment, container, false);
        txt_no_data_sd_card = rootView.findViewById(R.id.txt_no_data_sd_card);
        lst_recents = rootView.findViewById(R.id.lst_recents);
        fab_del_recents = rootView.findViewById(R.id.fab_del_recents);
        // The clear-all button and each row's delete icon share onClick(), which tells them apart
        // by view id.
        fab_del_recents.setOnClickListener(this);

        lst_recents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int index, long arg) {

                // Only regular files open in EditorActivity, passed as a file Uri. Tapping a
                // directory entry does nothing, and any failure, such as an index past the list,
                // is swallowed.
                try {
                    File file_dir = files_folders.get(index);
                    if (!file_dir.isDirectory()) {
                        Intent intent = new Intent(getActivity(), EditorActivity.class);
                        intent.setData(Uri.fromFile(file_dir));
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }

            }
        });
        // A long press on a row builds its menu in onCreateContextMenu(), with that row's position
        // in the menu info.
        registerForContextMenu(lst_recents);

        return rootView;
    }

    public ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Kept in a try because getActionBar() casts the host to AppCompatActivity, and the
        // support action bar can be null.
        try {
            mActionBar = getActionBar();
            mActionBar.setTitle(getString(titleId));
        } catch (Exception e) {

        }
        // An absent key and a stored "" both mean an empty list.
        String favFiles = preferences.getString(listKey, "");
        files_folders = new ArrayList<>();
        if (!TextUtils.isEmpty(favFiles)) {
            // The string holds paths oldest first, so the loop walks backwards to list the newest
            // first. For example, "a,b," splits to ["a","b"] (String.split drops trailing empty
            // strings) and yields files_folders [b, a].
            savedPaths = favFiles.split(",");
            for (int i = (savedPaths.length - 1); i >= 0; i--) {
                File file = new File(savedPaths[i]);
                files_folders.add(file);
            }
        }
        // Either the empty-state text or the clear button is shown, never both.
        if (files_folders.size() <= 0) {
            txt_no_data_sd_card.setVisibility(View.VISIBLE);
            fab_del_recents.setVisibility(View.GONE);
        } else {
            txt_no_data_sd_card.setVisibility(View.GONE);
            fab_del_recents.setVisibility(View.VISIBLE);
        }
        // A fresh adapter on each call, so the list always reflects the newly parsed
        // files_folders.
        fileListAdapter = new FileListAdapter();
        lst_recents.setAdapter(fileListAdapter);
        runLayoutAnimation(lst_recents, fileListAdapter);
    }

    /**
     * Loads the fall-down layout animation and refreshes the adapter. It then schedules the
     * animation so the rows animate in on the next layout pass. Any failure is only logged.
     */
    private void runLayoutAnimation(ListView listView, FileListAdapter fileListAdapter) {
        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                    listView.getContext(), R.anim.layout_animation_fall_down);
            listView.setLayoutAnimation(controller);
            fileListAdapter.notifyDataSetChanged();
            listView.scheduleLayoutAnimation();
        } catch (Exception e) {
            Log.e("runLayoutAnimation", "" + e.toString());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab_del_recents) {
            try {
                // Asks before wiping. Only the positive button clears the list: it stores "" and
                // re-runs onResume(), which then finds no entries and shows the empty state.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getResources().getString(resetDialogId));
                builder.setCancelable(true);
                builder.setPositiveButton(
                        getResources().getString(R.string.str_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                try {
                                    editor.putString(listKey, "");
                                    editor.commit();
                                    fileListAdapter.notifyDataSetChanged();
                                    onResume();
                                } catch (Exception e) {
                                    Log.e("interstitialAd_for_delete_data", "" + e.toString());
                                }
                            }
                        });

                builder.setNegativeButton(
                        getResources().getString(R.string.str_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            } catch (Exception e) {

            }
        } else if (view.getId() == R.id.img_delete) {
            // The row's delete icon removes the entry as "Remove from list" does.
            files_folders.remove(Integer.parseInt((String) view.getTag()));
            // The tag parsed above is the row position string written in getView().
            // call_delete_file() then saves the shortened list and reloads the screen.
            call_delete_file();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clears whatever the activity or an earlier fragment added, inflates the shared main
        // menu, and hides the search and home actions.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        settingsItem = this.menu.findItem(R.id.action_home);
        this.menu.findItem(R.id.action_Search).setVisible(false);
        settingsItem.setVisible(false);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v.getId() == R.id.lst_recents) {
            AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
            // Set header title for the context menu
            menu.setHeaderTitle(files_folders.get(acmi.position).getName());
            String[] menuItems = getResources().getStringArray(R.array.conextMenu_favourite);
            // Each item's id equals its index in the conextMenu_favourite array, and those ids are
            // what onContextItemSelected() switches on.
            for (int i = 0; i < menuItems.length; i++) {
                // Add options to the context menu
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
            // Id 0 is always dropped, and directories also lose the last two ids. For example,
            // with four entries (ids 0 to 3), a file keeps ids 1, 2 and 3, while a folder keeps
            // only id 1.
            menu.removeItem(0);
            if (files_folders.get(acmi.position).isDirectory()) {
                menu.removeItem(menuItems.length - 1);
                menu.removeItem(menuItems.length - 2);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The position comes from the menu info captured at the long press, so it indexes the same
        // files_folders entry named in the header.
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int index = acmi.position;
        switch (item.getItemId()) {

            case 1: {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "com.renlevan.texteditor.notepad.provider", new File(files_folders.get(index).getPath())));
                } else shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + files_folders.get(index).getPath()));
                startActivity(Intent.createChooser(shareIntent, "Send email..."));
                break;
            }

            // Id 2 removes the entry only in memory; call_delete_file() then writes the list back
            // and reloads the screen.
            case 2:
                try {
                    // Remove the entry from the favourites list and save it
                    files_folders.remove(index);
                    call_delete_file();
                } catch (Exception ex) {

                }
                break;
            // Any other id, including 0 if it ever arrives, does nothing.
            default:
                break;

        }
        // Returns true for every item, so the selection is always treated as consumed here.
        return true;
    }

    /**
     * Rewrites "FAV_FILES" as each path followed by a comma, oldest first as onResume() reads it
     * (files_folders holds them newest first), then reloads the screen through onResume(). An
     * empty list stores "", which onResume() treats as no favourites.
     */
    public void call_delete_file() {
        try {
            StringBuilder filePaths = new StringBuilder();
            for (int i = files_folders.size() - 1; i >= 0; i--) {
                // Each file goes through Uri.fromFile and back out as a decoded path, so
                // percent-escapes such as %20 return to plain characters before the path is
                // stored.
                Uri uri = Uri.fromFile(files_folders.get(i));
                uri = Uri.parse(Uri.decode(uri.getEncodedPath()));
                filePaths.append(uri);
                filePaths.append(",");
            }
            editor.putString(listKey, filePaths.toString());
            editor.commit();
            onResume();
        } catch (Exception e) {

        }
    }

    /**
     * Binds files_folders to rows of row_list_files_recents. getCount() reads the list directly,
     * so any change to files_folders needs either a new adapter or notifyDataSetChanged().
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
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // View-holder reuse: a row is inflated and its child views looked up only when no
            // recycled view is passed in. Recycled rows get back the holder stored as their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.row_list_files_recents, null);
                viewHolder.txtName = convertView.findViewById(R.id.txtTitle);
                viewHolder.imgView = convertView.findViewById(R.id.imgIcon);
                viewHolder.img_delete = convertView.findViewById(R.id.img_delete);
                // Every delete icon reports to the fragment's onClick(), which reads the row
                // position from the tag set below.
                viewHolder.img_delete.setOnClickListener(Favourite_Fragment.this);
                viewHolder.ll_recents = convertView.findViewById(R.id.ll_recents);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // A directory gets the folder icon; a file's icon is picked by its name suffix,
            // falling back to the text icon for any other extension.
            if (files_folders.get(position).isDirectory())
                viewHolder.imgView.setImageResource(R.drawable.folder);
            else {
                if (files_folders.get(position).getName().endsWith(".txt"))
                    viewHolder.imgView.setImageResource(R.drawable.txt);
                else if (files_folders.get(position).getName().endsWith(".xml"))
                    viewHolder.imgView.setImageResource(R.drawable.xml);
                else if (files_folders.get(position).getName().endsWith(".php"))
                    viewHolder.imgView.setImageResource(R.drawable.php);
                else if (files_folders.get(position).getName().endsWith(".html"))
                    viewHolder.imgView.setImageResource(R.drawable.html);
                else if (files_folders.get(position).getName().endsWith(".java"))
                    viewHolder.imgView.setImageResource(R.drawable.html);
                else viewHolder.imgView.setImageResource(R.drawable.txt);
            }

            viewHolder.txtName.setText(files_folders.get(position).getName());
            // The tags are rewritten on every bind, so a recycled row's delete icon carries its
            // current position rather than the one it had when first inflated.
            viewHolder.ll_recents.setTag("" + position);
            viewHolder.img_delete.setTag("" + position);

            return convertView;
        }

        public class ViewHolder {

            TextView txtName;
            ImageView imgView, img_delete;
            LinearLayout ll_recents;
        }

    }
}
