/*
 * A guide programme entry: a name with start and stop times parsed from XMLTV timestamps.
 */
package nes.com.epg.model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Program {
    private String name;
    private Date start;
    private Date stop;

    public Program() {

    }

    /**
     * Both times must match the pattern with a numeric zone offset, otherwise ParseException is
     * thrown. The no-argument constructor leaves all three fields null.
     */
    public Program(String name, String start, String stop) throws ParseException {
        // format 20180905003000 +0300
        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss Z");
        this.start = formatter.parse(start);
        this.stop = formatter.parse(stop);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Date getStart() {
        return start;
    }

    public Date getStop() {
        return stop;
    }

    @Override
    public String toString() {
        return "Program{" +
                "name=" + name +
                ", start=" + start +
                ", stop=" + stop +
                '}';
    }
}
