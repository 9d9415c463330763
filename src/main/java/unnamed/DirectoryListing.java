/*
 * Holds one directory's path, its derived parent path and an ordered list of entries. Callers
 * append entries with addEntry and read them back by index, and each getter casts the stored
 * element back to FileEntry.
 */
package unnamed;

import java.util.Vector;

public final class DirectoryListing {
    public String path;
    public String parent = null;
    public Vector entries;
    
    public DirectoryListing(String path)
    {
        this.path=path;
        int idx = -1;
        // A null path makes lastIndexOf throw; the catch leaves idx at -1, so the parent falls
        // back to x65VirtualRoot.
        try
        {
            idx = path.lastIndexOf('/');
        }
        catch(Exception e)
        {
        }
        // The parent is the path before the last slash, so "e:/docs/a" gives "e:/docs"; with no
        // slash it becomes "x65VirtualRoot".
        if(idx>-1) 
            parent=path.substring(0,idx);
        else
            parent="x65VirtualRoot";

        entries = new Vector();
    }
    public void addEntry( String name, String path, boolean directory, boolean hidden ) 
    {
        entries.addElement( new FileEntry(name,path,directory,hidden));
    }
    
    public String getName(int index){
      // An index outside 0 to size()-1 makes elementAt throw; the other getters behave the same
      // way.
      return ((FileEntry)entries.elementAt(index)).name;
    }

    public String getPath(int index){
      return ((FileEntry)entries.elementAt(index)).path;
    }

    public boolean isDirectory(int index){
      return ((FileEntry)entries.elementAt(index)).directory;

    }

    public boolean isHidden(int index){
      return ((FileEntry)entries.elementAt(index)).hidden;
    }

    public int size(){
      return entries.size();
    }

    public FileEntry getEntry(int index){
      return (FileEntry) entries.elementAt(index);
    }
}
