package nes.com.xstreamcode.bean;

/**
 * One item of player_api.php?action=get_vod_streams; the same fields as a channel of
 * EntityAvailableChannel, with the container extension read as text.
 */
public class VodChannelEntity extends EntityAvailableChannel {

    @Override
    public String getContainer_extension() {
        return String.valueOf(super.getContainer_extension());
    }
}
