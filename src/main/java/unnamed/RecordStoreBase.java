/*
 * Wraps one RMS RecordStore, opened or created by name in the constructor. It offers synchronized
 * add, update and enumerate calls, plus a close that deletes the store when it holds no records.
 */
package unnamed;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

//------------------------------------------------------------------------------
// Base RecordStore handling
//------------------------------------------------------------------------------
public abstract class RecordStoreBase
{
  public RecordStore store=null;

  public RecordStoreBase(String aStoreName)
  {
    try
    {
      // The true flag creates the store if it is missing; on failure the exception is printed and
      // store stays null.
      store = RecordStore.openRecordStore(aStoreName, true);
    }
    catch( RecordStoreException ex )
    {
      ex.printStackTrace();
    }
  }

  public final void closeAndDeleteIfEmpty()
  throws RecordStoreNotOpenException, RecordStoreException
  {
    // The name is read before closing because getName needs an open store; a store with zero
    // records is then deleted, and any other store is only closed.
    if( store.getNumRecords() == 0 )
    {
      String storeName = store.getName();
      store.closeRecordStore(); 
      RecordStore.deleteRecordStore( storeName );
    }
    else
    {
      store.closeRecordStore();  
    }
  }
  
  public final synchronized int addRecord( byte[] record )
  {
    // Returns the new record id, or -1 when record is null or the add fails.
    int id = -1;

    if( record != null )
    {
      try
      {
        id = store.addRecord( record, 0, record.length );
      }
      catch( RecordStoreException ex )
      {
        System.out.println( ex );
        ex.printStackTrace();
      }
    }
    return id;
  }

  public final synchronized void updateRecord( int recordId, byte[] record )
  {
    try
    {
      store.setRecord( recordId, record, 0, record.length );
    }
    catch( RecordStoreException ex )
    {
      System.out.println( ex );
      ex.printStackTrace();
    }
  }

  public final synchronized RecordEnumeration enumerateRecords( RecordComparator comparator )
  throws RecordStoreNotOpenException
  {
    // No filter is applied and keepUpdated is false, so the enumeration is a snapshot ordered by
    // the comparator, or in unspecified order when the comparator is null.
    return store.enumerateRecords( null, comparator, false );
  }
}
