/*
 * Lets the user pick the app's display language on a leanback guided-step screen and then restarts
 * into either onboarding or the home screen. The selectable languages come from a JSON document
 * stored under "appLanguages" in the package-named SharedPreferences; getLangFromServer can
 * refresh that document over HTTP and rebuild the action list from it. Each action's id is its
 * index in the stored "languages" array, so onGuidedActionClicked re-reads the same array to turn
 * a click back into a tag. After a click the tag is saved, applied through AppCompatDelegate,
 * local Room tables are wiped, and fromOnBoarding decides where navigation goes. loadWebview and
 * its retry dialog gate the network fetch and the "done" navigation on connectivity.
 */
package com.ixnonor.tvseries0.ui.onboarding.lang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixnonor.tvseries0.R;
import com.ixnonor.tvseries0.app.AppClass;
import com.ixnonor.tvseries0.repo.local.AppPref;
import com.ixnonor.tvseries0.ui.HomeActivity;
import com.ixnonor.tvseries0.ui.onboarding.BaseValues;
import com.ixnonor.tvseries0.ui.onboarding.OnBoardingMainActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guided-step fragment whose guidance panel shows the current language and whose actions list the
 * languages offered; it keeps a little state in fields so the lifecycle callbacks, click handler
 * and network callback can share it.
 */
public class DialogExampleFragment extends GuidedStepSupportFragment {

    private static final int ACTION_ID_POSITIVE = 1;
    private static final int ACTION_ID_NEGATIVE = 2;

    /**
     * Read from the hosting activity's intent in onActivityCreated; every navigation path checks
     * it to choose between OnBoardingMainActivity and HomeActivity.
     */
    boolean fromOnBoarding = false;

    /**
     * Created fresh on each getLangFromServer call; it supplies the URL query parameters, and the
     * single-language path writes the chosen tag into its selected_language field.
     */
    BaseValues mBaseValues;
    /**
     * Assigned only in onActivityCreated. The HTTP success callback writes through this field, so
     * that callback depends on onActivityCreated having run first; without it the writes throw,
     * and the callback's catch logs the exception.
     */
    SharedPreferences sharedPreferences;
    /**
     * Overwritten by both showLangList and onGuidedActionClicked with the parsed "languages"
     * array; the network callback uses its own local array instead.
     */
    JSONArray jsonArray;
    Boolean firstTime = true;

    /**
     * Caches the preferences handle and the onboarding flag once the activity exists, since both
     * need getActivity() to be non-null.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The same preferences file that the other methods open by package name.
        sharedPreferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        try {
            // A missing extra yields false, so the screen behaves as the post-onboarding settings
            // entry unless the caller set the flag explicitly.
            fromOnBoarding = getActivity().getIntent().getBooleanExtra("fromOnBoarding", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the header panel from the "lang" preference, falling back to "en" when unset. Every
     * case uses the same title and icon; only the "Current Language : ..." description changes.
     * For example, a stored "de" gives a description ending in "Deutsch", and an unrecognised tag
     * such as "sv" lands in the default and reads as English.
     */
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        Drawable icon;
        String title;
        // Stays empty only on the no-activity path at the bottom; every other path assigns a
        // description before returning.
        String description = "";
        // Never changes, so the guidance never shows a breadcrumb.
        String breadcrumb = "";

        // Without an activity neither the preferences nor the drawable can be loaded, so that
        // branch returns a title-only guidance with a null icon.
        if (getActivity() != null) {
            try {
                // The "lang" key is written by onGuidedActionClicked; before any choice the
                // default "en" is used.
                String lang = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("lang", "en");
                // The case labels must match exactly the raw tags the language JSON carries,
                // including "zh-CN" and "iw"; normalizeTag is not applied here, so "he" or "in"
                // would fall through to the default.
                switch (lang) {
                    case "en":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : English";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "de":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Deutsch";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "pl":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Polskie";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "nl":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Nederlandse";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "it":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Italiano";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "ru":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : P\u0443\u0441\u0441\u043a\u0438\u0439";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "ja":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : 日本語";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "ko":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : 한국어";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "es":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Española";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "id":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Bahasa Indonesia";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    // Matches the full region-qualified string, so a plain "zh" stored value falls
                    // to the default English description.
                    case "zh-CN":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : 中国";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "pt":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Português";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "fr":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Français";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "ro":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Român";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "ar":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : \u0639\u0631\u0628\u0649";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "vi":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Tiếng Việt";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "tr":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Türk";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "th":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : ไทย";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "hu":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Magyar";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "cs":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : \u010de\u0161tina";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    // Compares against the legacy "iw" form as stored; a stored "he" has no case
                    // of its own here.
                    case "iw":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : שפה עברית";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "fa":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : \u0632\u0628\u0627\u0646 \u0641\u0627\u0631\u0633\u064a";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "da":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : dansk";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "hi":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : हिन्दी";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "hr":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Hrvatski";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    case "el":
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : Ελληνικά";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                    // Covers any tag outside the list above, keeping the header readable instead
                    // of blank.
                    default:
                        title = getString(R.string.language_title);
                        icon = ContextCompat.getDrawable(getActivity(), R.drawable.change_language);
                        description = "Current Language : English";
                        return new GuidanceStylist.Guidance(
                                title,
                                description,
                                breadcrumb,
                                icon);
                }
            } catch (Exception e) {
                // Any exception while reading preferences or loading the drawable lands here; the
                // fallback reports English and drops the icon, since the drawable lookup may be
                // what failed.
                title = getString(R.string.language_title);
                icon = null;
                description = "Current Language : English";

                GuidanceStylist.Guidance guidance = new GuidanceStylist.Guidance(
                        title,
                        description,
                        breadcrumb,
                        icon);
                e.printStackTrace();
                return guidance;
            }
        } else {
            // Reached only when getActivity() is null; getString still needs an attached context,
            // so this path assumes the fragment is attached even without an activity reference.
            title = getString(R.string.language_title);
            icon = null;
            return new GuidanceStylist.Guidance(
                    title,
                    description,
                    breadcrumb,
                    icon);
        }
    }

    /**
     * Leanback calls this once when building the list; the actual entries come from showLangList
     * so the same code can rebuild them after a network refresh.
     */
    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        showLangList(actions, savedInstanceState);
    }

    /**
     * Applies a language tag app-wide through AppCompat's per-app locale API, which can recreate
     * running activities when the locale list changes.
     */
    private void setAppLanguage(String languageTag) {
        LocaleListCompat appLocales;

        // Treats both null and "" as "no override", which makes the app follow the system language
        // instead of forcing one.
        if (TextUtils.isEmpty(languageTag)) {
            // Empty -> follow system default
            appLocales = LocaleListCompat.getEmptyLocaleList();
        } else {
            // A tag such as "de" yields a one-entry list; comma-separated tags would produce
            // several locales in priority order.
            appLocales = LocaleListCompat.forLanguageTags(languageTag);
        }

        AppCompatDelegate.setApplicationLocales(appLocales);
    }

    // Maps legacy and resource-style tags to their BCP-47 form.
    private String normalizeTag(String tag) {
        // A null tag becomes "", which setAppLanguage reads as "follow the system locale".
        if (tag == null) return "";
        // Converts older or resource-qualifier spellings to their current forms, for example "iw"
        // to "he" and "zh-rCN" to "zh-CN"; anything not listed, like "de", passes through
        // untouched.
        switch (tag) {
            case "in": return "id";
            case "iw": return "he";
            case "ji": return "yi";
            case "zh-rCN": return "zh-CN";
            case "zh-rTW": return "zh-TW";
            default:    return tag;
        }
    }

    /**
     * Turns a clicked action back into a language tag by index, persists it, applies it, wipes
     * cached data and restarts navigation. With a stored list ["en","de","fr"], clicking the
     * action whose id is 1 writes "de".
     */
    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        try {
            // Re-reads the raw JSON rather than trusting the field, because the field may have
            // been replaced since the actions were built.
            String languagesJSONArray = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("appLanguages", "");

            // An empty or missing "appLanguages" value makes this constructor throw JSONException,
            // so the click is logged and nothing else happens.
            JSONObject jsonObject = new JSONObject(languagesJSONArray);
            jsonArray = jsonObject.getJSONArray("languages");

            // Scans every index for the one equal to the action id; ids come from showLangList's
            // loop counter, so an id beyond the array length matches nothing.
            for (int i = 0; i < jsonArray.length(); i++) {
                if (i == action.getId()) {
                    // Three separate apply() calls write "lang" and "languageset" with the same
                    // tag and set "language_set" to true; apply() is asynchronous, so the writes
                    // reach disk later than the in-memory update.
                    getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putString("lang", jsonArray.getString(i)).apply();
                    getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putString("languageset", jsonArray.getString(i)).apply();
                    getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("language_set", true).apply();

                    // Reads the tag back through AppPref under the "lang" key and hands it to
                    // setAppLanguage, so the locale change follows what was just written.
                    setAppLanguage(new AppPref(getActivity()).getData("lang"));
                    // Runs before starting the next activity so that cached content from the
                    // previous language is gone when the new screen loads; it blocks this thread
                    // for up to two seconds.
                    clearLocalDbBlocking();

                    // Onboarding resumes at its main activity; otherwise the home screen opens
                    // with extras telling it no target is pending and the language changed.
                    if (fromOnBoarding) {
                        Intent intent = new Intent(getActivity(), OnBoardingMainActivity.class);
                        // NEW_TASK plus CLEAR_TOP drops any existing copy of the target above it
                        // in the stack, and finish() then closes this screen so Back cannot return
                        // to the picker.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("target", "none");
                        // Only this click path sets "langChanges"; the other HomeActivity launches
                        // in this class send "target" alone.
                        intent.putExtra("langChanges", true);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            }

        } catch (JSONException e) {
            // Only JSON errors are caught here; any other exception, such as a null activity,
            // propagates to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Appends one GuidedAction per recognised tag in the stored "languages" array, using the array
     * index as the action id. It does nothing when no language JSON has been stored yet, and it is
     * reused by the network callback with a fresh list.
     */
    public void showLangList(List<GuidedAction> actions, Bundle savedInstanceState) {
        String languagesJSONArray = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("appLanguages", "");
        // An empty preference means no list has been fetched, so the screen keeps whatever actions
        // it already had, or none.
        if (!languagesJSONArray.equals("")) {
            try {
                // For two specific package names the stored JSON is replaced by a fixed list, so
                // those builds show a set of languages regardless of what the server returned.
                if (getActivity().getPackageName().equals("aerobics.workout.weightloss")) {
                    languagesJSONArray = "{ \"languages\": [ \"en\" ] }";
                } else if (getActivity().getPackageName().equals("dance.weightloss.workout")) {
                    languagesJSONArray = "{ \"languages\": [ \"en\", \"pl\", \"pt\", \"es\", \"nl\", \"fr\", \"it\", \"de\" ] }";
                }

                JSONObject jsonObject;

                // The expected shape is an object with a "languages" array of tag strings, for
                // example {"languages":["en","de"]}; any other shape throws JSONException and
                // leaves the list unchanged.
                jsonObject = new JSONObject(languagesJSONArray);
                jsonArray = jsonObject.getJSONArray("languages");

                Log.d("langListValNew", languagesJSONArray);
                Log.d("langListValNew", jsonArray.toString());
                // Ids are positions in the array, not positions in the action list, so skipped
                // tags leave gaps. For ["en","sv","de"], "sv" has no case and is dropped, and the
                // actions get ids 0 and 2; clicking id 2 still maps back to "de".
                for (int i = 0; i < jsonArray.length(); i++) {
                    String value = jsonArray.getString(i);

                    // No default branch: a tag missing from these cases produces no entry, which
                    // keeps the screen from listing a language it cannot name.
                    switch (value) {
                        case "en":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("English")
                                    .build());
                            break;
                        case "de":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Deutsch")
                                    .build());
                            break;
                        case "pl":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Polskie")
                                    .build());
                            break;
                        case "nl":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Nederlandse")
                                    .build());
                            break;
                        case "it":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Italiano")
                                    .build());
                            break;
                        case "ru":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("P\u0443\u0441\u0441\u043a\u0438\u0439")
                                    .build());
                            break;
                        case "ja":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("日本語")
                                    .build());
                            break;
                        case "ko":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("한국어")
                                    .build());
                            break;
                        case "es":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Española")
                                    .build());
                            break;
                        case "id":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Bahasa Indonesia")
                                    .build());
                            break;
                        case "zh-CN":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("中国")
                                    .build());
                            break;
                        case "pt":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Português")
                                    .build());
                            break;
                        case "fr":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Français")
                                    .build());
                            break;
                        case "ro":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Român")
                                    .build());
                            break;
                        case "ar":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("\u0639\u0631\u0628\u0649")
                                    .build());
                            break;
                        case "vi":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Tiếng Việt")
                                    .build());
                            break;
                        case "tr":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Türk")
                                    .build());
                            break;
                        case "th":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("ไทย")
                                    .build());
                            break;
                        case "hu":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Magyar")
                                    .build());
                            break;
                        case "cs":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("\u010de\u0161tina")
                                    .build());
                            break;
                        case "iw":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("שפה עברית")
                                    .build());
                            break;
                        case "fa":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("\u0632\u0628\u0627\u0646 \u0641\u0627\u0631\u0633\u064a")
                                    .build());
                            break;
                        case "da":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("dansk")
                                    .build());
                            break;
                        case "hi":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("हिन्दी")
                                    .build());
                            break;
                        case "hr":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Hrvatski")
                                    .build());
                            break;
                        case "el":
                            actions.add(new GuidedAction.Builder(getActivity())
                                    .id(i)
                                    .title("Ελληνικά")
                                    .build());
                            break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the language list for this package over HTTP, stores it, then either rebuilds the
     * actions when there is a choice or forces English and moves on. Nothing calls it directly
     * here except loadWebview and the retry dialog, both after a connectivity check.
     */
    void getLangFromServer() {
        try {
            mBaseValues = new BaseValues(getActivity());
            // The request URL is the base string resource followed directly by the package name
            // and then whatever parameters BaseValues supplies, with no separator added here.
            String url = getActivity().getString(R.string.language_url) + getActivity().getPackageName() + mBaseValues.getUrlParameters();

            AsyncHttpClient client = new AsyncHttpClient();
            // The request runs asynchronously and this method returns at once; the handler's
            // callbacks arrive later, when the fragment may already be detached, which the
            // callback's catch would then log.
            client.get(getActivity(), url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String jsonResponse;

                    try {
                        // Decodes the body with the platform default charset, which on Android is
                        // UTF-8.
                        jsonResponse = new String(response);

                        // The raw body is stored before parsing, so even a reply that fails to
                        // parse below replaces the previous "appLanguages" value, and showLangList
                        // and onGuidedActionClicked will then read the new text.
                        sharedPreferences.edit().putString("appLanguages", jsonResponse).apply();

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // Shadows the field of the same name, so this parse does not disturb the
                        // array a pending click might rely on.
                        JSONArray jsonArray = jsonObject.getJSONArray("languages");
                        // With more than one language the user stays on this screen to pick one,
                        // from actions rebuilt from the new list. With one or none, "en" is forced
                        // and the flow moves on without a choice.
                        if (jsonArray.length() > 1) {
                            sharedPreferences.edit().putBoolean("multiplelanguages", true).apply();
                            List<GuidedAction> actions = new ArrayList<>();
                            // Passes a null bundle because showLangList ignores it; the new list
                            // is built from the JSON just stored.
                            showLangList(actions, null);
                            // Replaces the whole action list shown by the fragment, discarding
                            // whatever onCreateActions built earlier.
                            setActions(actions);
                        } else {
                            sharedPreferences.edit().putBoolean("multiplelanguages", false).apply();
                            // With one language or none, "en" is written regardless of what the
                            // single entry was, and BaseValues is synced to that stored value.
                            sharedPreferences.edit().putString("languageset", "en").apply();
                            mBaseValues.selected_language = sharedPreferences.getString("languageset", "en");
                            if (fromOnBoarding) {
                                Intent intent = new Intent(getActivity(), OnBoardingMainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // finish() is called before startActivity here, unlike the other
                                // paths; this works because getActivity() still returns the
                                // finishing activity while the fragment is attached.
                                getActivity().finish();
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("target", "none");
                                getActivity().finish();
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failed request leaves the stored list and the current actions untouched, and
                // shows nothing to the user.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on fromWhichFun when online: "loadingLang" starts the language fetch and
     * "doneClick" leaves the screen; any other value does nothing. When offline it shows the
     * blocking retry dialog instead.
     */
    public void loadWebview(Context mContext, String fromWhichFun) {
        try {
            // isOnline answers true when the connectivity check itself throws, so a failing check
            // still lets the fetch or navigation proceed.
            if (isOnline(mContext)) {
                // A null fromWhichFun throws here; the outer catch logs it and nothing else
                // happens.
                if (fromWhichFun.equals("loadingLang")) {
                    getLangFromServer();
                } else if (fromWhichFun.equals("doneClick")) {
                    try {
                        if (fromOnBoarding) {
                            Intent intent = new Intent(getActivity(), OnBoardingMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            // setFlags replaces all flags with NEW_TASK alone, so unlike the click
                            // path this launch does not clear activities above an existing
                            // HomeActivity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("target", "none");
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // If building the dialog failed and null came back, show() throws and the outer
                // catch logs it, leaving the user on this screen.
                AlertDialog MyOptionsAlert = makeAndShowDialogBox(mContext, fromWhichFun);
                MyOptionsAlert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether an active network is connected using the older NetworkInfo API; a null
     * active network counts as offline.
     */
    public boolean isOnline(Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // isConnected is true only once the network can carry traffic, so a network that is
            // still connecting counts as offline.
            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while querying connectivity is treated as online, letting the caller try
            // the network rather than block on the dialog.
            return true;
        }
    }

    /**
     * Builds, but does not show, a non-cancellable "no connection" dialog; callers call show()
     * themselves. Retry re-runs the same dispatch as loadWebview, and Cancel always leaves the
     * screen.
     */
    private AlertDialog makeAndShowDialogBox(final Context mContext, final String fromWhichFun) {
        try {
            // Non-cancellable, so Back or an outside tap cannot dismiss it; the user must choose
            // one of the two buttons.
            return new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                // Retry checks connectivity again. When online, "loadingLang"
                                // fetches the language list and "doneClick" goes on to navigate.
                                // For any other value the dialog simply closes.
                                if (isOnline(mContext)) {
                                    if (fromWhichFun.equals("loadingLang")) {
                                        getLangFromServer();
                                    } else if (fromWhichFun.equals("doneClick")) {
                                        try {
                                            if (fromOnBoarding) {
                                                Intent intent = new Intent(getActivity(), OnBoardingMainActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                getActivity().finish();
                                            } else {
                                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("target", "none");
                                                startActivity(intent);
                                                getActivity().finish();
                                            }
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Still offline: a fresh dialog of the same kind replaces the
                                    // dismissed one, so the user keeps seeing the prompt until
                                    // they go online or cancel.
                                    AlertDialog MyOptionsAlert = makeAndShowDialogBox(mContext, fromWhichFun);
                                    MyOptionsAlert.show();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        // Cancel skips the language step entirely and follows the same destination
                        // rules as "doneClick", without fetching anything.
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                if (fromOnBoarding) {
                                    Intent intent = new Intent(getActivity(), OnBoardingMainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("target", "none");
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).create();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null when building fails, for example if getString runs while the fragment
            // is detached; both callers call show() on the result.
            return null;
        }
    }

    // Wipe all Room tables synchronously with a short timeout.
    private void clearLocalDbBlocking() {
        try {
            // One count, released by the worker thread; the calling thread waits on it below.
            final CountDownLatch latch = new CountDownLatch(1);
            // The clearing runs on its own thread because Room refuses to run clearAllTables on
            // the main thread, and this method is called from the click handler.
            new Thread(() -> {
                try {
                    // Wipes every table of the app database exposed by AppClass; errors are only
                    // logged, so navigation continues even if the wipe fails.
                    AppClass.Companion.getAppDb().clearAllTables();
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    // Counting down in finally releases the waiter as soon as the work ends, even
                    // after an error, instead of making it sit out the full timeout; if two
                    // seconds pass first, the caller moves on while the wipe keeps running.
                    latch.countDown();
                }
            }).start();
            // Wait up to 2 seconds
            latch.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) { }
    }

}
