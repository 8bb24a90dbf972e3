/*
 * Parses a Vimeo player config JSON into thumbnail URLs by key, progressive video URLs by quality
 * label and a list of text-track maps. All parsing happens in the constructor. A JSONException
 * anywhere stops it, keeps whatever was filled so far and is only printed. Several video and owner
 * values are read and discarded, but the required ones still abort parsing when missing.
 */
package app.vimeo

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class VimeoConfig(json: String) {

    /**
     * Stays empty unless the request has a text_tracks array; each map holds only those of lang,
     * label, url and kind that were present.
     */
    var textTracks: List<Map<String, Any>> = emptyList()

    val qualityUrls: MutableMap<String, String> = HashMap()
    val thumbnails: MutableMap<String, String> = HashMap()

    init {
        try {

            val jsonObject = JSONObject(json)

            // video, its duration and title, owner and thumbs are all required; a missing one ends
            // parsing before any map is filled.
            val video = jsonObject.getJSONObject("video")
            video.getLong("duration")
            video.getString("title")

            val owner = video.getJSONObject("owner")
            owner.optString("account_type")
            owner.optString("name")
            owner.optString("img")
            owner.optString("img_2x")
            owner.optString("url")
            owner.optLong("id")

            val thumbs = video.getJSONObject("thumbs")
            val thumbsIterator = thumbs.keys()

            while (thumbsIterator.hasNext()) {
                val thumbKey = thumbsIterator.next()
                val thumbValue = thumbs.getString(thumbKey)
                thumbnails[thumbKey] = thumbValue
            }

            // request.files.progressive is also required and is fetched before the text tracks, so
            // its absence leaves textTracks and qualityUrls empty while thumbnails are already
            // filled.
            val request = jsonObject.getJSONObject("request")
            val filesObject = request.getJSONObject("files")
            val progressive = filesObject.getJSONArray("progressive")

            // Text tracks are optional; a missing array leaves the list empty.
            val textTracks: JSONArray? = try {
                request.getJSONArray("text_tracks")
            } catch (ignored: Throwable) {
                null
            }

            if (textTracks != null) {

                val trackList = ArrayList<Map<String, String>>()
                val length = textTracks.length()
                if (length > 0) {
                    for (index in 0 until length) {
                        // An entry that is not an object throws outside the field guards, aborting
                        // the whole parse, so qualityUrls stays empty.
                        val track = textTracks.getJSONObject(index)
                        val trackMap = LinkedHashMap<String, String>()
                        // Each field is read independently; a missing one is left out of the map
                        // rather than dropping the track.
                        try {
                            track.getString("lang")
                        } catch (ignored: Throwable) {
                            null
                        }?.let {
                            trackMap["lang"] = it
                        }
                        try {
                            track.getString("label")
                        } catch (ignored: Throwable) {
                            null
                        }?.let {
                            trackMap["label"] = it
                        }
                        try {
                            track.getString("url")
                        } catch (ignored: Throwable) {
                            null
                        }?.let {
                            trackMap["url"] = "https://vimeo.com$it"
                        }
                        try {
                            track.getString("kind")
                        } catch (ignored: Throwable) {
                            null
                        }?.let {
                            trackMap["kind"] = it
                        }
                        trackList.add(trackMap)
                    }
                }
                // Replaces the default list even when the array is empty.
                this.textTracks = trackList
            }

            val nFiles = progressive.length()

            if (nFiles > 0) {
                for (i in 0 until nFiles) {
                    val `object` = progressive.getJSONObject(i)
                    // url and quality are required per entry; a missing one aborts parsing but
                    // keeps the entries already stored.
                    val url = `object`.getString("url")
                    val quality = `object`.getString("quality")
                    // A repeated quality label overwrites the earlier URL.
                    qualityUrls[quality] = url
                }
            }

        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }
}
