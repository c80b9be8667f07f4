/*
 * Plain record for one marker row; BlockDao maps these fields to provider columns of the same
 * meaning.
 */
package alnezo;

public class MarkerInfo {
    public long id;
    public String address;
    @Deprecated
    public long markerTypeId;
    public String markerTypeName;
    public long upload;
    public long helpOthers;
    public long date;
    public int inoutType;
    public int callsysType;
}
