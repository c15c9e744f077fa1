/*
 * Lists the files and folders under a starting directory whose names contain a search string, then
 * lets the user open one. onCreate reads the search string and start directory from the intent
 * extras and starts SearchFilesTask. That task walks the tree off the UI thread through
 * searchInDirectory; when it finishes it stores the paths in file_list and hands them, with their
 * short names, to FileListAdapter. A tapped row is looked up in file_list by position. A readable
 * folder is sent back to the caller as the "path" result, and a file is opened in EditorActivity.
 */
package com.renlevan.texteditor.notepad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class SearchList extends Activity {

    private ListView lstsearch;
    /**
     * Result paths in list order. It is set only when the walk finds something, and both the click
     * listener and the adapter index it by row position.
     */
    private ArrayList<String> file_list;
    private String currentPath;
    private TextView txtSearchText;
    private CharSequence[] names;
    private String searchString;
    private String item_ext = "";
    /**
     * Kept so onDestroy can cancel the walk and close its dialog.
     */
    private SearchFilesTask searchFilesTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.te_serchlist);

        Bundle extras = getIntent().getExtras();
        searchString = extras.getString("Search_name");
        currentPath = extras.getString("current_dir");
        txtSearchText = findViewById(R.id.txtSearchText);

        lstsearch = findViewById(R.id.lstSearch);
        lstsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Rows exist only after onPostExecute has set file_list, so position indexes a
                // path from the last search.
                File file = new File(file_list.get(position));
                if (file.isFile()) {
                    String resource = file.toString();
                    // item_ext keeps the dot, e.g. "/sdcard/a.txt" gives ".txt".
                    item_ext = resource.substring(resource.lastIndexOf("."),
                            resource.length());
                    Log.e("item_ext", item_ext);
                }
                // A readable folder ends this screen with RESULT_OK and the folder path under
                // "path", for the caller to move to.
                if (file.isDirectory()) {
                    if (file.canRead()) {
                        Intent intent = new Intent();
                        intent.putExtra("path", file_list.get(position));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(SearchList.this,
                                "Cannot_read_folder_due_to_permissions",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // try to open the file
                    Intent intent = new Intent(SearchList.this,
                            EditorActivity.class);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }

        });

        (searchFilesTask = new SearchFilesTask()).execute(searchString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The walk must not show its result or dismiss its spinner after this screen is gone; a
        // screen rebuilt on rotation starts its own walk in onCreate.
        searchFilesTask.cancel(true);
        searchFilesTask.pr_dialog.dismiss();
    }

    /**
     * Returns the MIME type for the extension MimeTypeMap finds in url, e.g. "a.html" gives
     * "text/html". It returns null when no extension comes back or the extension is unknown.
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            return mime.getMimeTypeFromExtension(extension);
        } else {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Runs the recursive walk, collecting matches into one fresh list; a start path that cannot be
     * listed yields an empty list.
     */
    public ArrayList<String> searchInDirectory(String targetLocation,
                                               String fileToSearch) {
        ArrayList<String> search_file_list = new ArrayList<>();
        search_file(targetLocation, fileToSearch, search_file_list);
        return search_file_list;
    }

    /**
     * Name checks ignore case. A file matches only when its name contains the search string and
     * ends in .txt, .xml, .html, .php or .java, compared case-sensitively. A folder whose name
     * matches is added and not entered; other readable folders are searched recursively.
     */
    private void search_file(String dirStr, String fileSearchStr,
                             ArrayList<String> searched_file_list) {

        File dir = new File(dirStr);
        File f = null;
        // list() gives null when dirStr is not a listable directory, and that ends this branch of
        // the walk.
        String[] children_str = dir.list();
        if (children_str != null && dir.canRead()) {
            for (int i = 0, size = children_str.length; i < size; i++) {
                // The child path joins dirStr and the name with "/", so a start of "/sdcard"
                // yields paths like "/sdcard/docs/a.txt".
                f = new File(dirStr + "/" + children_str[i]);
                String name = f.getName();
                if (f.isFile()
                        && name.toLowerCase().contains(fileSearchStr.toLowerCase())) {
                    // Searching "note" in a folder holding "MyNotes.txt", "notes.TXT" and
                    // "note.pdf" adds only MyNotes.txt, because the name test ignores case but the
                    // extension test does not.
                    if (f.getName().endsWith(".txt")
                            || f.getName().endsWith(".xml")
                            || f.getName().endsWith(".html")
                            || f.getName().endsWith(".php")
                            || f.getName().endsWith(".java")) {
                        searched_file_list.add(f.getPath());
                    }
                } else if (f.isDirectory()) {
                    // A matching folder is reported itself, and its contents are not searched.
                    if (name.toLowerCase().contains(fileSearchStr.toLowerCase()))
                        searched_file_list.add(f.getPath());
                    else {
                        // When the folder being listed is the root "/", its non-matching
                        // subfolders are skipped, so a search from "/" checks only the root's own
                        // entries.
                        if (!f.canRead() || dirStr.equals("/"))
                            continue;
                        search_file(f.getAbsolutePath(), fileSearchStr,
                                searched_file_list);
                    }
                }
            }
        }

    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground walks the tree, and
     * onPostExecute fills the list back on the UI thread.
     */
    public class SearchFilesTask extends AsyncTask<String, Void, ArrayList<String>> {
        private ProgressDialog pr_dialog;

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and cancelable and appears before the walk starts;
            // onPostExecute or onDestroy dismisses it.
            pr_dialog = ProgressDialog.show(SearchList.this, getResources().getString(R.string.Searching),
                    getResources().getString(R.string.Searching_current_file_system),
                    true, true);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            // Reads currentPath and searchString from the activity fields rather than from params.
            return searchInDirectory(currentPath, searchString);
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            int size = 0;
            if (result != null)
                size = result.size();
            // With no match, the list and header stay as they were and only a toast appears.
            if (size == 0) {
                Toast.makeText(SearchList.this, searchString + " File Not found",
                        Toast.LENGTH_SHORT).show();
            } else {
                String path = "";
                CharSequence[] names = new CharSequence[size];
                for (int i = 0; i < size; i++) {
                    path = result.get(i);
                    // The short name is the text after the last "/", e.g. "/sdcard/docs/a.txt"
                    // gives "a.txt".
                    names[i] = path.substring(path.lastIndexOf("/") + 1,
                            path.length());
                }
                file_list = result;
                // The header shows the label, the search string and the count, e.g. "Search : note
                // ( 3 )".
                txtSearchText.setText(getResources().getString(R.string.Search) + " : " + searchString + " ( " + size
                        + " )");
                FileListAdapter lstAdp = new FileListAdapter(file_list, names);
                lstsearch.setAdapter(lstAdp);
            }
            // Reached on both branches, so the spinner closes whether or not anything was found.
            pr_dialog.dismiss();
            super.onPostExecute(result);
        }

    }

    /**
     * Adapter over the result paths and their short names, which must match in length and order.
     * Each row shows a name, the full path and an icon chosen by type.
     */
    public class FileListAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater = null;
        private ArrayList<String> file_list_adpt;
        private CharSequence[] names_adpt;
        private String sub_ext;

        public FileListAdapter(ArrayList<String> file_list,
                               CharSequence[] names) {
            this.file_list_adpt = file_list;
            this.names_adpt = names;
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return file_list_adpt.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; the path is read from file_list_adpt.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // A new row is inflated and its views are cached in a ViewHolder stored as the tag; a
            // recycled row takes its holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = layoutInflater.inflate(R.layout.te_search_result, null);
                holder.txtName = view.findViewById(R.id.txtTitle);
                holder.txtPath = view.findViewById(R.id.txtPath);
                holder.img_serach_result = view.findViewById(R.id.img_serach_result);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            File file = new File(file_list_adpt.get(position));
            if (file.isFile()) {
                String resource = file.toString();
                // sub_ext is the text after the last dot, without the dot, e.g. "a.HTML" gives
                // "HTML", which the case-blind checks below match to the html icon.
                sub_ext = resource.substring(
                        resource.lastIndexOf(".") + 1, resource.length());
                Log.e("item_ext", sub_ext);
            }
            if (file.isDirectory()) {
                holder.img_serach_result.setImageResource(R.drawable.folder);
            } else {
                // Files with any other extension, such as .java, get the txt icon.
                if (sub_ext.equalsIgnoreCase("txt")) {
                    holder.img_serach_result.setImageResource(R.drawable.txt);
                } else if (sub_ext.equalsIgnoreCase("xml")) {
                    holder.img_serach_result.setImageResource(R.drawable.xml);
                } else if (sub_ext.equalsIgnoreCase("php")) {
                    holder.img_serach_result.setImageResource(R.drawable.php);
                } else if (sub_ext.equalsIgnoreCase("html")) {
                    holder.img_serach_result.setImageResource(R.drawable.html);
                } else {
                    holder.img_serach_result.setImageResource(R.drawable.txt);
                }
            }

            holder.txtName.setText(names_adpt[position]);
            holder.txtPath.setText(file_list_adpt.get(position));

            return view;
        }

        public class ViewHolder {
            public TextView txtName;
            public TextView txtPath;
            public ImageView img_serach_result;
        }

    }

}
