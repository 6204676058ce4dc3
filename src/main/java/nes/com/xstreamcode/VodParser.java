/*
 * Turns a VOD-info JSON string into an EntityVodInfo and hands it to a ParseListener, which
 * returns the new value of result. Two response layouts are accepted: the direct EntityVodInfo
 * form, and the EntityVodInfoTwo form, which convertVodInfo maps onto EntityVodInfo. Without a
 * listener, parsing still runs but result keeps its value.
 */
package nes.com.xstreamcode;

import com.alibaba.fastjson.JSON;

import nes.com.xstreamcode.bean.EntityVodInfo;
import nes.com.xstreamcode.bean.EntityVodInfoTwo;
import nes.com.xstreamcode.helper.LogUtil2;

public abstract class VodParser<K> {

    public K result;

    private ParseListener<K> listener;

    /**
     * A null base leaves result at its default of null.
     */
    public VodParser(K base) {
        if (base != null) {
            this.result = base;
        }
    }

    /**
     * Copies the descriptive fields one by one. In this layout, audio and video are plain strings,
     * so each is wrapped in a new AudioBean or VideoBean as its codec_name. When the source has no
     * info block, an EntityVodInfo without info is returned.
     */
    private EntityVodInfo convertVodInfo(EntityVodInfoTwo entityVodInfoTwo) {
        if (entityVodInfoTwo != null) {
            LogUtil2.debug("-----parseStringByXStream entityVodInfoTwo = " + entityVodInfoTwo.getInfo().getAudio());
            EntityVodInfo entityVodInfo = new EntityVodInfo();

            EntityVodInfoTwo.InfoBean oldInfo = entityVodInfoTwo.getInfo();
            if(oldInfo != null){
                oldInfo.getMovie_image();
                EntityVodInfo.InfoBean newInfo = new EntityVodInfo.InfoBean();
                entityVodInfo.setInfo(newInfo);
                newInfo.setReleasedate(oldInfo.getReleasedate());
                newInfo.setBitrate(oldInfo.getBitrate());

                newInfo.setCast(oldInfo.getCast());
                newInfo.setDirector(oldInfo.getDirector());

                newInfo.setDuration(oldInfo.getDuration());
                newInfo.setDuration_secs(oldInfo.getDuration_secs());

                newInfo.setGenre(oldInfo.getGenre());
                newInfo.setImdb_id(oldInfo.getImdb_id());
                newInfo.setMovie_image(oldInfo.getMovie_image());

                newInfo.setPlot(oldInfo.getPlot());
                newInfo.setRating(oldInfo.getRating());

                EntityVodInfo.InfoBean.AudioBean oldAudio = new EntityVodInfo.InfoBean.AudioBean();
                oldAudio.setCodec_name(oldInfo.getAudio());
                newInfo.setAudio(oldAudio);

                EntityVodInfo.InfoBean.VideoBean oldVideo = new EntityVodInfo.InfoBean.VideoBean();
                oldVideo.setCodec_name(oldInfo.getVideo());

                newInfo.setVideo(oldVideo);
            }

            return entityVodInfo;
        }
        return null;
    }

    public K getResult() {
        return result;
    }

    /**
     * The second layout is tried whenever the first parse throws or yields null. Parse errors are
     * only logged, so the listener may receive null and must handle it.
     */
    protected void parseVodInfo(String strXml) {
        EntityVodInfo entityVodInfo = null;


        LogUtil2.debug("-----parseStringByXStream strXml = " + strXml);
        try {
            entityVodInfo = JSON.parseObject(strXml, EntityVodInfo.class);
        } catch (Exception exp) {
            exp.printStackTrace();

            LogUtil2.debug("-----parseStringByXStream0 = " + exp.getMessage());


        }

        // Fall back to the alternative layout and convert it
        if(entityVodInfo == null){
            try {
                EntityVodInfoTwo entityVodInfoTwo = JSON.parseObject(strXml, EntityVodInfoTwo.class);
                entityVodInfo = convertVodInfo(entityVodInfoTwo);
            } catch (Exception exception) {
                exception.printStackTrace();

                LogUtil2.debug("-----parseStringByXStream1 = " + exception.getMessage());


            }
        }


        if (listener != null) {
            // The value the listener returns replaces result, so one parser can build up a result
            // over several calls.
            result = listener.onParsed(entityVodInfo, result);
        }
    }

    public void setListener(ParseListener listener) {
        this.listener = listener;
    }

    public interface ParseListener<K> {
        K onParsed(EntityVodInfo entityVodInfo, K result);
    }
}
