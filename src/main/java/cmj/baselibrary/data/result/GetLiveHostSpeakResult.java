/*
 * Holds one message from a host or guest during a live session and turns its raw content into
 * display text, an image list and a video value. setSpeakcontent drives this: it parses images
 * first, converts bracket markers to tags, extracts the video, then strips audio, video, paragraph
 * and image markup and trims breaks. getItemType reads image and video afterwards to pick a
 * layout.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import app.util.TagParser;

//直播中主持人和嘉宾的发言
public class GetLiveHostSpeakResult implements MultiItemEntity {

    private String speaktime;
    private String headimg;
    private String locke;
    private String speakcontent;
    private String speakid;
    private int istop;
    private String mid;
    private List<String[]> image;
    private List<String> imgs;
    private int mroletype;
    private String quoteuserheadimg;
    private String quoteuserid;
    private String quoteuserlocke;
    private String quoteuserspeak;

    private String video;

    //3视频，2多图，1单图，0纯文字
    @Override
    public int getItemType() {
        // A non-empty video wins even when images exist. Example: no video and three image entries
        // returns 2.
        if (video != null&&video.length()>0) {
            return 3;
        }
        if (image == null || image.size() <= 0) {
            return 0;
        } else if (image.size() == 1) {
            return 1;
        }
        return 2;
    }

    public String getHeadimg() {
        return headimg;
    }

    public List<String[]> getImage() {
        return image;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public int getIstop() {
        return istop;
    }

    public String getLocke() {
        return locke;
    }

    public String getMid() {
        return mid;
    }

    public int getMroletype() {
        return mroletype;
    }

    public String getQuoteuserheadimg() {
        return quoteuserheadimg;
    }

    public String getQuoteuserid() {
        return quoteuserid;
    }

    public String getQuoteuserlocke() {
        return quoteuserlocke;
    }

    public String getQuoteuserspeak() {
        return quoteuserspeak;
    }

    public String getSpeakcontent() {
        return speakcontent;
    }

    public String getSpeakid() {
        return speakid;
    }

    public String getSpeaktime() {
        return speaktime;
    }

    public String getVideo() {
        return video;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    /**
     * Takes raw content, not a list, and replaces image with what parseAll finds in it.
     */
    public void setImage(String content) {
        image = new TagParser().parseAll(content,"<img.*?src=\"&need;\".*?>");
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMroletype(int mroletype) {
        this.mroletype = mroletype;
    }

    public void setQuoteuserheadimg(String quoteuserheadimg) {
        this.quoteuserheadimg = quoteuserheadimg;
    }

    public void setQuoteuserid(String quoteuserid) {
        this.quoteuserid = quoteuserid;
    }

    public void setQuoteuserlocke(String quoteuserlocke) {
        this.quoteuserlocke = quoteuserlocke;
    }

    public void setQuoteuserspeak(String quoteuserspeak) {
        this.quoteuserspeak = quoteuserspeak;
    }

    public void setSpeakcontent(String speakcontent) {
        // Images are parsed from the raw text before img tags are stripped below; an image list
        // already present is kept.
        if(this.image==null){
            setImage(speakcontent);
        }
        // "[a" becomes "<a" and "o]" becomes "o>", so "[audio]" turns into "<audio>". The content
        // must not be null, or this throws.
        this.speakcontent = speakcontent.replaceAll("([\\[])a", "<a").replaceAll("o([\\]])", "o>");//这是a标签
        this.speakcontent = this.speakcontent.replaceAll("([\\[])v","<v").replaceAll("o([\\]])","o>");
        setVideo(this.speakcontent);
        // Limit -1 keeps trailing empty pieces, so an even count means an unclosed marker.
        // Example: "hi<video>url" gives two pieces, so a closing marker is appended for the strip
        // below.
        if(video!=null && video.length()>0 && this.speakcontent.split("<video>",-1).length % 2 == 0){
            this.speakcontent+="<video>";
        }
        // These patterns span line breaks, since line breaks are stripped only further down.
        this.speakcontent = this.speakcontent.replaceAll("(?s)<audio>.*?<audio>","").replaceAll("(?s)<video>.*?<video>","");

        this.speakcontent = this.speakcontent.replaceAll("<p.*?>","").replaceAll("</p>","<br>");
        this.speakcontent= this.speakcontent.replaceAll("<img.*?>","");
        this.speakcontent = this.speakcontent.replaceAll("\\n","");
        // Example: "ok<br><br>" becomes "ok".
        while (this.speakcontent.endsWith("<br>")){
            this.speakcontent=this.speakcontent.substring(0,this.speakcontent.length()-4);
        }
        while (this.speakcontent.startsWith("<br>")){
            this.speakcontent=this.speakcontent.replaceFirst("<br>","");
        }
    }

    public void setSpeakid(String speakid) {
        this.speakid = speakid;
    }

    public void setSpeaktime(String speaktime) {
        this.speaktime = speaktime;
    }

    public void setVideo(String content) {
        try {
            // Takes the text after the first marker. "x<video>" splits to one piece, so the index
            // error is caught and video keeps its previous value, as it does when no marker
            // exists.
            if(content.contains("<video>")){
                this.video =  content.split("<video>")[1] ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
