/*
 * Turns an XML-RPC SearchSubtitles reply into the online subtitle list. Each struct in the reply
 * is read member by member into an ExternalFile, which is kept when its link is long enough. The
 * kept files are grouped by language, and the language names are sorted. Each group becomes a
 * MovieList and also rows of a MatrixCursor, and both go to a new LanguageAdapter set on the
 * fragment's static list. The static fragment views must already exist when the reply arrives.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.database.MatrixCursor;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.volley.Response;
import com.bridevex.hdmoviez2019.Chandaya_View.fragments.OnlineSubtitleFragment;
import com.bridevex.hdmoviez2019.adapter.LanguageAdapter;
import com.bridevex.hdmoviez2019.model.ExternalFile;
import com.bridevex.hdmoviez2019.model.MovieList;
import com.bridevex.hdmoviez2019.model.OnlineSubtitleItem;
import com.bridevex.hdmoviez2019.util.XmlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class SubtitleSearchListener implements Response.Listener{
    final Chandaya_VideoPlayerActivity activity;
    SubtitleSearchListener(Chandaya_VideoPlayerActivity playerActivity)
    {
        activity = playerActivity;

    }
    @Override
    public final void onResponse(Object obj) {
        String xml = (String) obj;
        // The loading and empty views are hidden before parsing; an empty result shows the empty one.
        OnlineSubtitleFragment.loadingView.setVisibility(View.INVISIBLE);
        OnlineSubtitleFragment.emptyText.setVisibility(View.INVISIBLE);
        // Every struct element in the document is visited, including any enclosing ones; a struct
        // without a SubDownloadLink member keeps the empty link and is dropped by the length check
        // below.
        NodeList structs = XmlUtils.parseXml(xml).getElementsByTagName("struct");
        MatrixCursor cursor = new MatrixCursor(new String[]{"language","title", "rating", "subtitleId", "idSubFile"});

        for (int i = 0; i < structs.getLength(); i++) {
            String name;
            String language;
            String downloadLink;
            String subtitleId;
            String rating;
            Element st = (Element) structs.item(i);
            NodeList members = st.getChildNodes();
            name = "";
            downloadLink = "";
            subtitleId = "0";
            rating = "0";
            language="";
            for (int j = 0; j < members.getLength(); j++) {
                Element member = (Element) members.item(j);
                String memberName = XmlUtils.getChildValue(member, "name");
                // Member names are matched with contains, so any name holding the key counts, and
                // a later match overwrites an earlier value.
                if (memberName.contains("SubDownloadLink")) {
                    downloadLink = XmlUtils.getChildValue(member, "string");
                    // For example ".../download/abc.gz" becomes
                    // ".../download/subencoding-utf8/abc.srt"; replace changes every occurrence,
                    // not just the first.
                    downloadLink = downloadLink.replace("/download/", "/download/subencoding-utf8/");
                    downloadLink = downloadLink.replace(".gz", ".srt");
                }
                if (memberName.contains("SubFileName")) {
                    name = XmlUtils.getChildValue(member, "string");
                    // Strips ".srt" wherever it appears, so "Movie.eng.srt" becomes "Movie.eng".
                    name = name.replace(".srt", "");
                }
                if (memberName.contains("SubRating")) {
                    rating = XmlUtils.getChildValue(member, "string");
                }
                if (memberName.contains("IDSubtitleFile")) {
                    subtitleId = XmlUtils.getChildValue(member, "string");
                }
                if (memberName.contains("LanguageName")) {
                    language = XmlUtils.getChildValue(member, "string");
                }
            }
            // This is written for each struct, so after the loop the static videoPath holds the
            // last struct's link, which may be empty.
            Chandaya_VideoPlayerActivity.videoPath=downloadLink;
            // Links of ten characters or fewer, including the empty default, are not added.
            if(downloadLink.length()>10)
            {
                // externalFiles is appended to and not cleared here, so files from an earlier
                // reply stay in the list and in the groups built below.
                activity.externalFiles.add(new ExternalFile(language, name, rating, downloadLink, subtitleId));
            }
        }

        // The empty text depends on the whole externalFiles list, not only on this reply.
        if (activity.externalFiles.size() > 0) {
            OnlineSubtitleFragment.emptyText.setVisibility(View.INVISIBLE);
        } else {
            OnlineSubtitleFragment.emptyText.setVisibility(View.VISIBLE);
        }

        activity.seasonItems = new ArrayList<MovieList>();

        // Group the found subtitles by language
        Map<String,List<ExternalFile>> movieTitles = new HashMap<>();
        for (ExternalFile file : activity.externalFiles) {
            // Files without a LanguageName member all share one group keyed by the empty default.
            final String mapKey = file.language;
            if (movieTitles.get(mapKey) == null) {
                movieTitles.put(mapKey, new ArrayList<ExternalFile>());
            }

            movieTitles.get(mapKey).add(file);
        }

        Object[] keys = movieTitles.keySet().toArray();
        // Keys are sorted in String order, which is case-sensitive, so "English" comes before
        // "french"; this order fixes both the adapter sections and the cursor rows.
        Arrays.sort(keys);

        for (Object key : keys) {

            List<OnlineSubtitleItem> items = new ArrayList<OnlineSubtitleItem>();
            // The static externalEntries is reassigned for each language and ends up holding the
            // last language's list.
            Chandaya_VideoPlayerActivity.externalEntries = movieTitles.get(key);
            for (int i = 0; i < Chandaya_VideoPlayerActivity.externalEntries.size(); i++) {

                items.add(new OnlineSubtitleItem(Chandaya_VideoPlayerActivity.externalEntries.get(i).title, Chandaya_VideoPlayerActivity.externalEntries.get(i).rating, Chandaya_VideoPlayerActivity.externalEntries.get(i).downloadLink, Chandaya_VideoPlayerActivity.movieAlias, Chandaya_VideoPlayerActivity.externalEntries.get(i).fileId));
                // The fourth value, stored under the column named subtitleId, is the download
                // link, and the fifth is the file id.
                cursor.addRow(new Object[]{key.toString(),Chandaya_VideoPlayerActivity.externalEntries.get(i).title, Chandaya_VideoPlayerActivity.externalEntries.get(i).rating, Chandaya_VideoPlayerActivity.externalEntries.get(i).downloadLink, Chandaya_VideoPlayerActivity.externalEntries.get(i).fileId});
            }
            activity.seasonItems.add(new MovieList(key.toString(), items));
        }

        Chandaya_VideoPlayerActivity.languageAdapter = new LanguageAdapter(activity.seasonItems, cursor, activity);
        if (Chandaya_VideoPlayerActivity.progressDialog != null) {
            Chandaya_VideoPlayerActivity.progressDialog.dismiss();
        }


        Chandaya_VideoPlayerActivity.externalLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        OnlineSubtitleFragment.subtitleList.setLayoutManager(Chandaya_VideoPlayerActivity.externalLayoutManager);
        OnlineSubtitleFragment.subtitleList.setAdapter(Chandaya_VideoPlayerActivity.languageAdapter);
        Chandaya_VideoPlayerActivity.languageAdapter.notifyDataSetChanged();

        OnlineSubtitleFragment.subtitleList.setVisibility(View.VISIBLE);
        // This is set even when no subtitles were found, and marks that a search reply has been
        // handled.
        activity.onlineSubtitlesLoaded = true;
    }

}
