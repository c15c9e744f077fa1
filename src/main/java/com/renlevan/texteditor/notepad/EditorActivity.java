/*
 * Loads a text file into an EditText, or starts an unnamed buffer, and writes the text back as
 * UTF-8 when the user saves, names the buffer, or leaves the screen with auto save on. onCreate
 * loads the text before it attaches the change watcher, so isChanged and the line-number gutter
 * react only to edits. onResume applies font, size, theme, wrap and gutter from the static
 * Settings again each time. An unnamed buffer is saved through the name dialog, which sets file,
 * writes it and records it as recent; after that, saves go straight to writeFile.
 */
package com.renlevan.texteditor.notepad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renlevan.texteditor.notepad.Data.ConstantData;
import com.renlevan.texteditor.notepad.Data.SharedPreference;
import com.renlevan.texteditor.notepad.common.Settings;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Text editor. Started with a file:// data URI it edits that file; started with FILE_PATH (a
 * folder) it edits a new file, named on the first save. Every file it opens or creates is recorded
 * in the RECENTS_FILES list, and the menu adds it to FAV_FILES. Both lists hold paths each followed
 * by a comma, newest last.
 */
public class EditorActivity extends AppCompatActivity {
    public static final String FILE_PATH = "FILE_PATH";

    /**
     * THEMES, THEME_BACKGROUNDS and THEME_TEXT_COLORS are read by the same index, so a new theme
     * needs an entry at the same position in all three; for example, "Dusk" is index 2 and picks
     * the third background and the third text color.
     */
    private static final String[] THEMES = {"Default", "Midnight", "Dusk", "Sunset", "Purple Dark",
            "Brown Dark", "Magenta Dark", "Navy Blue"};
    private static final int[] THEME_BACKGROUNDS = {0xFFFFFFFF, 0xFF121212, 0xFF37474F, 0xFFFFE0B2,
            0xFF311B92, 0xFF3E2723, 0xFF4A0033, 0xFF001F3F};
    private static final int[] THEME_TEXT_COLORS = {0xFF000000, 0xFFE0E0E0, 0xFFECEFF1, 0xFF4E342E,
            0xFFEDE7F6, 0xFFEFEBE9, 0xFFFCE4EC, 0xFFE3F2FD};
    /**
     * Parallel to FONT_SIZES_SP: label i gives size i in sp, so Large (index 3) gives 20 sp. The
     * labels are resource strings of the current locale, and Settings.FONT_SIZE is compared
     * against them.
     */
    private static final int[] FONT_SIZE_LABELS = {R.string.Extra_Small, R.string.Small, R.string.Medium,
            R.string.Large, R.string.Huge};
    private static final int[] FONT_SIZES_SP = {12, 14, 16, 20, 24};

    private EditText edt_editor;
    private TextView txt_line_numbers;
    /**
     * The default SharedPreferences, the same file Settings is read from; here it holds the recent
     * and favourite lists.
     */
    private SharedPreferences preferences;
    /**
     * Null for a new file until it is named; folderPath is where it will be created.
     */
    private File file;
    private String folderPath;
    /**
     * Set by any edit after loading and cleared only by a write that succeeds; onPause writes only
     * while it is true.
     */
    private boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        edt_editor = findViewById(R.id.edt_editor);
        txt_line_numbers = findViewById(R.id.txt_line_numbers);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // startWakeLock_alarm reads this field without a null check.
        if (ConstantData.notepad_sharedPreference == null) {
            ConstantData.notepad_sharedPreference = SharedPreference.getInstance(this);
        }

        // Read even when a data URI is given, but only askFileName uses it.
        folderPath = getIntent().getStringExtra(FILE_PATH);
        Uri uri = getIntent().getData();
        if (uri != null) {
            file = new File(uri.getPath());
            setTitle(file.getName());
            try {
                // The buffer is sized to the file length and filled completely, then decoded as
                // UTF-8, the same encoding writeFile uses. On a read error the toast shows, the
                // editor stays empty, file stays set and the path still goes into the recent list.
                byte[] bytes = new byte[(int) file.length()];
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                in.readFully(bytes);
                in.close();
                edt_editor.setText(new String(bytes, "UTF-8"));
            } catch (IOException e) {
                Log.e("EditorActivity", "read " + e.toString());
                Toast.makeText(this, getString(R.string.Operation_Failed), Toast.LENGTH_SHORT).show();
            }
            // Needs file to be set, so only an opened file is recorded here; a new file is
            // recorded once it is named.
            addToRecentFiles();
        } else {
            setTitle(getString(R.string.New_File));
        }
        // Added after the file is loaded, so only the user's edits count as changes.
        edt_editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The gutter is rebuilt from the whole text on every edit.
                isChanged = true;
                showLineNumbers();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        applySettings();
        // Paired with stopWakeLock_alarm in onPause, so it runs only while the editor is in front.
        ConstantData.startWakeLock_alarm(this);
    }

    /**
     * Leaving the editor, by back or by going to the background, writes unsaved changes of a named
     * file when auto save is on.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // An unnamed buffer is skipped, because writing it needs the name dialog.
        if (Settings.AUTO_SAVE && isChanged && file != null) {
            writeFile();
        }
        ConstantData.stopWakeLock_alarm();
    }

    private void applySettings() {
        // Any other value, including an unknown name, falls back to sans serif.
        if (Settings.FONT.equals("Monospace")) {
            edt_editor.setTypeface(Typeface.MONOSPACE);
        } else if (Settings.FONT.equals("Serif")) {
            edt_editor.setTypeface(Typeface.SERIF);
        } else {
            edt_editor.setTypeface(Typeface.SANS_SERIF);
        }
        // The font size is stored as its label, Medium when it matches none.
        int size = FONT_SIZES_SP[2];
        // There is no break, so if two labels matched, the last one would win.
        for (int i = 0; i < FONT_SIZE_LABELS.length; i++) {
            if (Settings.FONT_SIZE.equals(getString(FONT_SIZE_LABELS[i]))) {
                size = FONT_SIZES_SP[i];
            }
        }
        edt_editor.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        txt_line_numbers.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        // indexOf gives -1 for a name not in THEMES, and max turns that into 0; for example, an
        // unknown name gives the first background and text color.
        int theme = Math.max(0, Arrays.asList(THEMES).indexOf(Settings.THEME));
        findViewById(R.id.scroll_editor).setBackgroundColor(THEME_BACKGROUNDS[theme]);
        edt_editor.setTextColor(THEME_TEXT_COLORS[theme]);
        txt_line_numbers.setTextColor(THEME_TEXT_COLORS[theme]);
        // Without word wrap, long lines scroll sideways.
        edt_editor.setHorizontallyScrolling(!Settings.WORD_WRAP);
        // The gutter is still refilled while it is hidden, so it is current when it is shown
        // again.
        txt_line_numbers.setVisibility(Settings.SHOW_LINE_NUMBERS ? View.VISIBLE : View.GONE);
        showLineNumbers();
    }

    private void showLineNumbers() {
        // Limit -1 keeps trailing empty pieces, so a trailing newline counts as a line: "a\nb\n"
        // gives 3 numbers, and empty text gives one piece, so "1".
        int lines = edt_editor.getText().toString().split("\n", -1).length;
        StringBuilder numbers = new StringBuilder("1");
        for (int i = 2; i <= lines; i++) {
            numbers.append("\n").append(i);
        }
        txt_line_numbers.setText(numbers);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.editor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A named file is written directly. The success toast shows only when the write succeeds,
        // and writeFile shows its own failure toast.
        if (item.getItemId() == R.id.action_save) {
            if (file == null) {
                askFileName();
            } else if (writeFile()) {
                Toast.makeText(this, getString(R.string.File_Saved), Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (item.getItemId() == R.id.action_add_favourite) {
            addToFavouriteFiles();
            return true;
        }
        // Other items, such as the home button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Names a new file. A name without one of the five listed extensions gets ".txt"; an existing
     * file is not overwritten.
     */
    private void askFileName() {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.mydialog, null);
        final EditText edtName = promptsView.findViewById(R.id.edtRename);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.Enter_File_Name)).setView(promptsView);
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Surrounding spaces are trimmed, so "  " counts as blank. Returning early still
                // closes the dialog, so the user must press save again.
                String name = edtName.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(EditorActivity.this, getString(R.string.NameCantbeBlank), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The check is case-sensitive: "notes" becomes "notes.txt" and "page.html" stays
                // as it is, but "Notes.TXT" becomes "Notes.TXT.txt".
                if (!(name.endsWith(".txt") || name.endsWith(".xml") || name.endsWith(".html")
                        || name.endsWith(".php") || name.endsWith(".java"))) {
                    name = name + ".txt";
                }
                File newFile = new File(folderPath, name);
                if (newFile.exists()) {
                    Toast.makeText(EditorActivity.this, getString(R.string.File_Already_Exists), Toast.LENGTH_SHORT).show();
                    return;
                }
                // file is set before the write, so if the write fails the next save goes straight
                // to writeFile, and the title stays the new-file title.
                file = newFile;
                if (writeFile()) {
                    setTitle(file.getName());
                    addToRecentFiles();
                    Toast.makeText(EditorActivity.this, getString(R.string.File_Saved), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.Cancel, null);
        builder.show();
    }

    private boolean writeFile() {
        try {
            // Opening the stream truncates the file, so the whole text replaces the old content.
            FileOutputStream out = new FileOutputStream(file);
            out.write(edt_editor.getText().toString().getBytes("UTF-8"));
            out.close();
            isChanged = false;
            return true;
        } catch (IOException e) {
            Log.e("EditorActivity", "write " + e.toString());
            Toast.makeText(this, getString(R.string.Operation_Failed), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * An equal entry already in the list moves to the end.
     */
    private void addToRecentFiles() {
        StringBuilder recentFiles = new StringBuilder();
        // split drops the trailing empty piece, and the check skips any other blank entry. For
        // example, with "a,b," stored and the file at "a", "b," is kept and "a," is appended,
        // giving "b,a,".
        for (String path : preferences.getString(ConstantData.RECENTS_FILES, "").split(",")) {
            if (!path.equals("") && !path.equals(file.getPath())) {
                recentFiles.append(path).append(",");
            }
        }
        recentFiles.append(file.getPath()).append(",");
        preferences.edit().putString(ConstantData.RECENTS_FILES, recentFiles.toString()).commit();
    }

    private void addToFavouriteFiles() {
        if (file == null) {
            // The dialog only names and saves the file; it is not added to the favourites until
            // the menu item is picked again.
            askFileName();
            return;
        }
        // Favourites are never reordered; the duplicate check compares exact paths. For example,
        // "x," plus the path "y" becomes "x,y,".
        String favFiles = preferences.getString(ConstantData.FAV_FILES, "");
        if (Arrays.asList(favFiles.split(",")).contains(file.getPath())) {
            Toast.makeText(this, getString(R.string.Already_in_favourites), Toast.LENGTH_SHORT).show();
        } else {
            preferences.edit().putString(ConstantData.FAV_FILES, favFiles + file.getPath() + ",").commit();
            Toast.makeText(this, getString(R.string.Added_to_favourites), Toast.LENGTH_SHORT).show();
        }
    }
}
