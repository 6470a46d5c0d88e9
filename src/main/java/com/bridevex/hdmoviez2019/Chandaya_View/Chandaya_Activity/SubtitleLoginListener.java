/*
 * Reads the login token from an XML-RPC reply. When the movie alias is usable, it queues a
 * SubtitleSearchRequest with that token, whose reply and failure go to SubtitleSearchListener and
 * SubtitleSearchErrorListener; otherwise it shows the fragment's empty state.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.bridevex.hdmoviez2019.Chandaya_View.fragments.OnlineSubtitleFragment;
import com.bridevex.hdmoviez2019.util.XmlUtils;

import org.w3c.dom.Element;

final class SubtitleLoginListener
        implements Response.Listener {
    final Chandaya_VideoPlayerActivity activity;
    final String alias;

    SubtitleLoginListener(Chandaya_VideoPlayerActivity playerActivity, String alias) {
        activity = playerActivity;
        this.alias = alias;
    }

    @Override
    public final void onResponse(Object obj) {
        String xmlString = (String) obj;
        // The token is the string value of the first member element in the reply.
        Element element = (Element) XmlUtils.parseXml(xmlString).getElementsByTagName("member").item(0);
        final String tokenID = XmlUtils.getChildValue(element, "string");
        // Aliases of three characters or fewer skip the search and end with the loading view
        // hidden and the empty text shown.
        if(alias.length()>3) {
            final Chandaya_VideoPlayerActivity videoPlayer = activity;
            // Every "tt" is removed, so "tt0111161" becomes "0111161".
            final String imdbId = alias.replace("tt", "");
            try {
                String url = "https://api.opensubtitles.org/xml-rpc";
                Volley.newRequestQueue(videoPlayer).add(new SubtitleSearchRequest(videoPlayer, url,
                        new SubtitleSearchListener(videoPlayer), new SubtitleSearchErrorListener(videoPlayer),
                        tokenID, imdbId));
                return;
            } catch (Exception e){
                return;
            }
        }else {
            OnlineSubtitleFragment.loadingView.setVisibility(View.INVISIBLE);
            OnlineSubtitleFragment.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
