/*
 * Binds the dialog_languages layout, a FrameLayout root holding a search field with two image
 * views, cancel and OK text views, three further text views, a LinearLayout layoutDefault and a
 * RecyclerView, to final typed fields. inflate builds the tree and calls bind. bind resolves all
 * ten children by id in declaration order and throws on the first one missing. Only then does it
 * build the binding through the private constructor, so every field of a returned instance is
 * non-null.
 */
package com.valrirex.voicechanger2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrirex.voicechanger.R;

public final class DialogLanguagesBinding implements ViewBinding {

    /**
     * bind casts the given root to FrameLayout, so the layout's top element must be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final ImageView btnCloseSearch;

    @NonNull
    public final TextView btnEnglish;

    @NonNull
    public final TextView btnEnglishDefault;

    @NonNull
    public final TextView btnLanguageDefault;

    @NonNull
    public final TextView btnOk;

    /**
     * Typed as EditText, so callers can read and watch its text directly without a cast.
     */
    @NonNull
    public final EditText edtSearch;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final LinearLayout layoutDefault;

    @NonNull
    public final RecyclerView rvLanguage;

    /**
     * Private, so instances come only from bind, after every child has been found; the ten view
     * arguments are stored as given, with no checks.
     */
    private DialogLanguagesBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
            @NonNull ImageView btnCloseSearch, @NonNull TextView btnEnglish, @NonNull TextView btnEnglishDefault,
            @NonNull TextView btnLanguageDefault, @NonNull TextView btnOk, @NonNull EditText edtSearch,
            @NonNull ImageView ivSearch, @NonNull LinearLayout layoutDefault, @NonNull RecyclerView rvLanguage) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnCloseSearch = btnCloseSearch;
        this.btnEnglish = btnEnglish;
        this.btnEnglishDefault = btnEnglishDefault;
        this.btnLanguageDefault = btnLanguageDefault;
        this.btnOk = btnOk;
        this.edtSearch = edtSearch;
        this.ivSearch = ivSearch;
        this.layoutDefault = layoutDefault;
        this.rvLanguage = rvLanguage;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLanguagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is always inflated detached, with parent used only for layout params. When
        // attachToParent is true it is then added with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_languages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLanguagesBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves the block with id set to the view just sought. For example, if
        // edt_search and rv_language are both absent, only edt_search is reported, because it is
        // checked earlier.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_close_search;
            ImageView btnCloseSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnCloseSearch == null) {
                break missingId;
            }

            id = R.id.btn_english;
            TextView btnEnglish = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnEnglish == null) {
                break missingId;
            }

            id = R.id.btn_english_default;
            TextView btnEnglishDefault = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnEnglishDefault == null) {
                break missingId;
            }

            id = R.id.btn_language_default;
            TextView btnLanguageDefault = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnLanguageDefault == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            TextView btnOk = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.edt_search;
            EditText edtSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.layout_default;
            LinearLayout layoutDefault = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutDefault == null) {
                break missingId;
            }

            id = R.id.rv_language;
            RecyclerView rvLanguage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvLanguage == null) {
                break missingId;
            }

            // Runs only after all ten lookups returned views; a root that is not a FrameLayout
            // throws ClassCastException here.
            return new DialogLanguagesBinding((FrameLayout) rootView, btnCancel, btnCloseSearch, btnEnglish,
                    btnEnglishDefault, btnLanguageDefault, btnOk, edtSearch, ivSearch, layoutDefault, rvLanguage);
        }
        // getResourceName turns the failed id into its full name, so the exception ends in a name
        // such as id/rv_language.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
