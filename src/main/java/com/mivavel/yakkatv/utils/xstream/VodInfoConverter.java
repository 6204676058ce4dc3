/*
 * Fills a VodEntity with movie details parsed from a JSON string. The constructor hands the entity
 * to VodParser, installs a VodInfoFiller as the parse listener, and then parses at once, so the
 * listener is in place before parseVodInfo runs. A null json is parsed as an empty string.
 */
package com.mivavel.yakkatv.utils.xstream;

import android.content.Context;

import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import nes.com.xstreamcode.VodParser;
import nes.com.xstreamcode.bean.EntityVodInfo;

public class VodInfoConverter extends VodParser<VodEntity> {

    class VodInfoFiller implements ParseListener<VodEntity> {

        @Override
        public VodEntity onParsed(EntityVodInfo entityVodInfo, VodEntity vodEntity) {
            if (vodEntity == null) {
                vodEntity = new VodEntity();
            }

            Logger.log("vodEntityNull : ", "" + (entityVodInfo == null ? "entityVodInfo is null " : "entityVodInfo"));

            if (entityVodInfo != null && entityVodInfo.getInfo() != null) {
                vodEntity.setRating(entityVodInfo.getInfo().getRating());               // 评分
                vodEntity.setReleaseDate(entityVodInfo.getInfo().getReleasedate());     // 发行时间
                vodEntity.setGenre(entityVodInfo.getInfo().getGenre());                 // 题材
                vodEntity.setDirector(entityVodInfo.getInfo().getDirector());           // 导演
                vodEntity.setCast(entityVodInfo.getInfo().getCast());                   // 演职人员
                vodEntity.setPlot(entityVodInfo.getInfo().getPlot());                   // 摘要
            }

            return vodEntity;
        }
    }

    public VodInfoConverter(Context context, CharSequence json, VodEntity vodEntity) {
        super(vodEntity);
        VodInfoFiller f = new VodInfoFiller();
        setListener(f);
        parseVodInfo(json != null ? json.toString(): "");
    }

}
