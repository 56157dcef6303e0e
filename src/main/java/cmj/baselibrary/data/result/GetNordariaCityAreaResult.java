/*
 * Two public string fields, read and written directly with no accessors.
 */
package cmj.baselibrary.data.result;

/**
 * 城市的地区
 */
public class GetNordariaCityAreaResult {

    public String cid;
    public String name;
}
