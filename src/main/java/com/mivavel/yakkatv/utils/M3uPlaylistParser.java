/*
 * Parses M3U playlist text into channel and VOD entities and assigns each to a category by its
 * group-title. The constructor runs parsePlaylist at once, so getChannels and getSortedVodEntities
 * return finished lists. Each #EXTINF block's first line supplies duration, attributes and name;
 * every later non-blank line in the block is taken as a stream URL and produces one ChannelEntity
 * and one VodEntity with the same metadata. Categories are looked up or created in the list passed
 * in, which is extended in place, with a shared default category for entries without a group.
 */
package com.mivavel.yakkatv.utils;

import android.text.TextUtils;

import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class M3uPlaylistParser
{
    /**
     * Results of parsing; parsePlaylist appends, so calling it again adds to the earlier entries.
     */
    List<ChannelEntity> channelEntities;
    /**
     * When a list is passed in, categories and categoriesSource are the same object, and new
     * categories are added to the caller's list.
     */
    List<CategoryEntity> categories;
    List<CategoryEntity> categoriesSource;
    /**
     * Only the categories created during this parser's run.
     */
    List<CategoryEntity> groupCategories;
    List<VodEntity> vodEntities;

    private static final String TAG = M3uPlaylistParser.class.getSimpleName();
    /**
     * Shared across all parsers, with id "1000" and title "Channels"; used when an entry has no
     * usable group.
     */
    private static final CategoryEntity DEFAULT_CATEGORY;

    static
    {
        DEFAULT_CATEGORY = new CategoryEntity();
        DEFAULT_CATEGORY.setId("1000");
        DEFAULT_CATEGORY.setTitle("Channels");
    }

    public M3uPlaylistParser(CharSequence input, List<CategoryEntity> lcategories)
    {
        channelEntities = new ArrayList<>();
        vodEntities = new ArrayList<>();
        if (lcategories != null)
        {
            this.categories = lcategories;
            this.categoriesSource = lcategories;
        }
        else
        {
            this.categories = new ArrayList<>();
            this.categoriesSource = new ArrayList<>();
        }
        groupCategories = new ArrayList<>();
        parsePlaylist(input);
    }

    /**
     * Reads the integer after the first colon, up to the first space or comma, e.g. ":-1
     * tvg-id=..." gives -1 and ":0,Name" gives 0. Returns 0 when there is no colon, nothing after
     * it, or the text is not a number.
     */
    public int parseRepeatTimes(String track)
    {
        if (!TextUtils.isEmpty(track))
        {
            if (track.contains(":"))
            {
                int first = track.indexOf(":");
                int start = first + 1;
                if (start >= 0 && start < track.length())
                {
                    int validSpace = track.indexOf(' ', start);
                    int validComma = track.indexOf(',', start);
                    // Uses the comma when there is no space or when the comma comes first.
                    if (validSpace < 0 || (validComma >= 0 && validComma < validSpace))
                    {
                        validSpace = validComma;
                    }
                    if (validSpace < 0)
                    {
                        validSpace = track.length();
                    }
                    String strTime = track.substring(start, validSpace);

                    try
                    {
                        int restartTime = Integer.parseInt(strTime);
                        return restartTime;
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

        }

        Logger.debug(TAG, "readRepeateTimes return 0");
        return 0;
    }

    /**
     * Returns the value after the first occurrence of key, e.g. tvg-logo="logo.png" gives logo.png
     * and tvg-num=5 gives 5. A quoted value runs to the next quote, an unquoted one to the next
     * space, and either to the end of the line when no terminator follows; an absent key or a key
     * at the very end yields an empty string.
     */
    public String extractAttribute(String track, String key)
    {
        int pos = track.indexOf(key);
        if (pos >= 0)
        {
            int valueStart = pos + key.length();
            if (valueStart < track.length())
            {
                char c = track.charAt(valueStart);
                char endChar = ' ';
                if (c == '"')
                {
                    endChar = '"';
                    valueStart++;
                }

                int end = track.indexOf(endChar, valueStart);
                if (end < 0)
                {
                    end = track.length();
                }


                return track.substring(valueStart, end);
            }
        }
        return "";
    }

    public List<ChannelEntity> getChannels()
    {
        return channelEntities;
    }

    public void parsePlaylist(CharSequence input)
    {
        String tracks = input.toString();
        if (TextUtils.isEmpty(tracks))
        {
            return;
        }

        if (tracks.contains("#EXTINF"))
        {
            // Split on the marker text, each piece is one entry whose first line is the rest of
            // the #EXTINF line. A header such as #EXTM3U before the first marker forms its own
            // piece, and a leading marker yields an empty first piece that the blank check skips.
            String[] sgroup = tracks.trim().split("#EXTINF");
            // Counts from 1 and is used only for entries without tvg-num; a header piece before
            // the first marker takes 0, so the first track is still 1.
            int index = tracks.trim().startsWith("#EXTINF") ? 1 : 0;

            for (int i = 0; i < sgroup.length; i++)
            {
                String group = sgroup[i];
                String[] tracklist = group.split("\\n");

                int repeatTime = 0;
                String strLogoUrl = "";
                String strChannelName = "";
                String extra = "";
                String strChannelID = "";
                String strChannelNum = "";
                int typeID = -1;
                String strGroupName = "";


                int tracklistLength = tracklist.length;
                for (int j = 0; j < tracklistLength; j++)
                {
                    String track = tracklist[j];
                    if (!TextUtils.isEmpty(track.trim()))
                    {
                        // Only the first line holds attributes; every later non-blank line,
                        // including other # lines, is treated as a URL.
                        if (j == 0)
                        {
                            repeatTime = parseRepeatTimes(track);
                            // Name is the text after the last comma, or the whole line when it has
                            // no comma.
                            strChannelName = track.substring(track.lastIndexOf(",") + 1);
                            strChannelID = extractAttribute(track, "tvg-id=");
                            extra = extractAttribute(track, "tvg-name=");
                            strLogoUrl = extractAttribute(track, "tvg-logo=");
                            extractAttribute(track, "tvg-shift=");
                            strChannelNum = extractAttribute(track, "tvg-num=");
                            strGroupName = extractAttribute(track, "group-title=");


                            if (TextUtils.isEmpty(strLogoUrl))
                            {
                                strLogoUrl = strChannelName;
                            }

                            if (TextUtils.isEmpty(strChannelName))
                            {
                                strChannelName = extra;
                            }

                            if (TextUtils.isEmpty(strChannelNum))
                            {
                                strChannelNum = String.valueOf(index);
                                index++;
                            }

                            // && binds tighter than ||: a named entry with a group gets that
                            // group, and any line containing EXTM3U goes through
                            // getOrAddCategoryId even with an empty group, which returns a number
                            // without storing a category; everything else gets the default
                            // category (id 1000).
                            if (!TextUtils.isEmpty(strGroupName) &&
                                    !TextUtils.isEmpty(strChannelName.trim()) ||
                                    strChannelName.contains("EXTM3U"))
                            {
                                typeID = getOrAddCategoryId(strGroupName);
                            }
                            else
                            {
                                Logger.info(TAG,
                                        "strChannelName:" + strChannelName + " add default category " + "strGroupName:" +
                                                strGroupName);
                                typeID = getOrAddCategoryId(DEFAULT_CATEGORY.getTitle());
                            }

                        }
                        else
                        {
                            if (!TextUtils.isEmpty(track))
                            {

                                // Trimming also drops a trailing carriage return left by CRLF line
                                // endings, since lines are split on \n only.
                                String url = track.trim();
                                ChannelEntity channelEntity = new ChannelEntity();
                                channelEntity.setUrl(url);
                                channelEntity.setTitle(strChannelName);
                                channelEntity.setId(strChannelID);
                                channelEntity.setExtra(extra);
                                channelEntity.setRepeatTimes(repeatTime);

                                VodEntity vodEntity = new VodEntity();
                                vodEntity.setUrl(url);
                                try
                                {
                                    // When the flag is set, the name's ISO-8859-1 bytes are
                                    // decoded again with the platform default charset, which on
                                    // Android is UTF-8.
                                    if (XstreamCodeRetrofit2Fragment.isVariantOne)
                                    {
                                        vodEntity.setName(new String(strChannelName.getBytes("ISO-8859-1")));
                                    }
                                    else
                                    {
                                        vodEntity.setName(strChannelName);
                                    }
                                }
                                catch (UnsupportedEncodingException e)
                                {
                                    e.printStackTrace();
                                }

                                vodEntity.setRepeatTimes(String.valueOf(repeatTime));
                                vodEntity.setId(strChannelID);
                                // typeID comes from the attribute line and is shared by every URL
                                // in the block.
                                vodEntity.setCategoryId(String.valueOf(typeID));
                                // Channels carry no VOD details, so placeholders are filled in
                                vodEntity.setGenre("None");
                                vodEntity.setPlot("None");
                                vodEntity.setDirector("None");
                                vodEntity.setCast("None");
                                vodEntity.setReleaseDate("None");

                                // Because a missing tvg-logo falls back to the name, the icon is
                                // skipped only when logo, name and tvg-name are all empty.
                                if (!TextUtils.isEmpty(strLogoUrl))
                                {
                                    channelEntity.setIcon(strLogoUrl);
                                    vodEntity.setIcon(strLogoUrl);
                                    vodEntity.setColumnPic(strLogoUrl);
                                }
                                channelEntity.setChannelNum(strChannelNum);

                                CategoryEntity categoryEntity;
                                // The category object is looked up by title separately from
                                // typeID; a group-title not present in categories falls back to
                                // DEFAULT_CATEGORY.
                                if (!TextUtils.isEmpty(strGroupName) && findCategoryByTitle(strGroupName) != null)
                                {
                                    categoryEntity = findCategoryByTitle(strGroupName);
                                }
                                else
                                {
                                    Logger.info(TAG, "set channel type default category");
                                    categoryEntity = DEFAULT_CATEGORY;
                                }

                                channelEntity.setCategoryEntity(categoryEntity);

                                channelEntities.add(channelEntity);
                                vodEntities.add(vodEntity);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches categories only, by exact title; null for an empty title or no match.
     */
    public CategoryEntity findCategoryByTitle(String title)
    {
        if (!TextUtils.isEmpty(title))
        {
            for (CategoryEntity categoryEntity : categories)
            {
                if (title.equals(categoryEntity.getTitle()))
                {
                    return categoryEntity;
                }
            }
        }

        return null;
    }

    /**
     * Sorts the list in place by the release date string. Parsed entries all carry "None", and
     * Collections.sort is stable, so they keep playlist order.
     */
    public List<VodEntity> getSortedVodEntities()
    {
        Logger.info(TAG, "mVodEntityList : " + vodEntities.size());
        Collections.sort(vodEntities, new Comparator<VodEntity>()
        {
            @Override
            public int compare(VodEntity lhs, VodEntity rhs)
            {
                return (lhs.getReleaseDate()).compareTo(rhs.getReleaseDate());
            }
        });
        return vodEntities;
    }


    /**
     * Returns the numeric id of the category titled strGroupName, checking categories then
     * categoriesSource; an existing id must parse as an int. A new title gets id size + 1, e.g.
     * with 3 categories "News" gets 4 and is added to categories and groupCategories. The default
     * title adds DEFAULT_CATEGORY instead and returns 1000. An empty title returns size + 1
     * without storing anything, so repeated empty groups get the same number.
     */
    public int getOrAddCategoryId(String strGroupName)
    {
        CategoryEntity categoryEntity = null;
        for (int i = 0, j = categories.size(); i < j; i++)
        {

            String title = categories.get(i).getTitle();
            if (title != null)
            {
                if (title.equals(strGroupName))
                {
                    categoryEntity = categories.get(i);
                    break;
                }
            }

        }

        if (null == categoryEntity)
        {
            for (int i = 0, j = categoriesSource.size(); i < j; i++)
            {

                String title = categoriesSource.get(i).getTitle();
                if (title != null)
                {
                    if (title.equals(strGroupName))
                    {
                        categoryEntity = categoriesSource.get(i);
                        break;
                    }
                }
            }
        }

        if (null == categoryEntity)
        {
            int typeID = categories.size() + 1;
            if (DEFAULT_CATEGORY.getTitle().equals(strGroupName))
            {
                categories.add(DEFAULT_CATEGORY);
                categoriesSource.add(DEFAULT_CATEGORY);
                groupCategories.add(DEFAULT_CATEGORY);
                return Integer.parseInt(DEFAULT_CATEGORY.getId());
            }

            categoryEntity = new CategoryEntity();
            categoryEntity.setId(typeID + "");
            if (TextUtils.isEmpty(strGroupName))
            {
                categories.remove(categoryEntity);
                groupCategories.remove(categoryEntity);
            }
            else
            {
                categoryEntity.setTitle(strGroupName);
                categories.add(categoryEntity);
                groupCategories.add(categoryEntity);
            }

            return typeID;
        }

        return Integer.parseInt(categoryEntity.getId());
    }
}
