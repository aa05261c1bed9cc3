/*
 * Exposes a catalog's data sources from a tree whose root children are data sources and whose
 * grandchildren are resource handles, each carrying a value. setDataSourcesTree must be called
 * first, because every getter reads dstree. Each lookup wraps the chosen data source node under a
 * new "root" node and hands it to the inner DataSourceImpl, which reads that root's first child as
 * its data source.
 */
package jet.webreport.service;

import java.io.Serializable;
import java.util.Iterator;

import jet.webreport.CatalogInfo;
import jet.webreport.util.JNode;

public final class CatalogInfoImpl implements CatalogInfo, Serializable
{	
	private static final long serialVersionUID = -2622558924431943870L;
	private JNode dstree;
	private JNode dstree0;

	public String[] getDataSourceNames( )
	{
		return dstree.getChildNames( );
	}

	public DataSource getDataSource( String dataSourceName )
	{
		// The node goes under a fresh root because DataSourceImpl takes child 0 of the node it is
		// given.
		JNode ds = dstree.getChild( dataSourceName );
		JNode root = new JNode( "root" );
		root.addChild( ds );
		
		return new DataSourceImpl( root );
	}
	
	public DataSource getDataSourceByRCName( String rcName )
	{
		Iterator it = dstree.getChildren( );
		JNode root0 = new JNode( "root" );
		JNode child, rh;
		Iterator it0;
		boolean isFind = false;
		
		// Finds the first data source holding a resource handle whose value equals rcName. The
		// inner break only leaves the handle loop, so isFind also stops the outer loop. A null
		// rcName throws NullPointerException.
		while( it.hasNext( ) )
		{
			child = (JNode) it.next( );
			it0 = child.getChildren( ); 
			while( it0.hasNext( ) )
			{
				rh = (JNode) it0.next( );
				if( rcName.equals( rh.getValue( ) ) )
				{
					isFind = true;
					break;
				}
			}
			
			if( isFind )
			{
				root0.addChild( child );
				break;
			}			
		}
		
		// No match gives null rather than an empty wrapper.
		return isFind ? new DataSourceImpl( root0 ) : null;
	}
	
	public void setDataSourcesTree( JNode root )
	{
		dstree = root;
		
		// dstree0 is built level by level: the root, each data source and each resource handle
		// pass through JNode.clone, and each result is added under its cloned parent.
		dstree0 = JNode.clone( dstree );
		Iterator it = root.getChildren( ), it0;
		JNode ds;
		while( it.hasNext( ) )
		{
			ds = (JNode) it.next( );			
			JNode _ds = JNode.clone( ds );
			it0 = ds.getChildren( );
			while( it0.hasNext( ) )
				_ds.addChild( JNode.clone( (JNode) it0.next( ) ) );
			
			dstree0.addChild( _ds );
		}
	}

	public JNode getDataSourcesTree( boolean isInit )
	{
		// true returns the tree as given, and false returns the rebuilt dstree0. The no-argument
		// overload uses false.
		return isInit ? dstree : dstree0;
	}
	
	public JNode getDataSourcesTree( )
	{
		return getDataSourcesTree( false );
	}
	
	private void clear( )
	{
		dstree.clear( );
		dstree = null;
		dstree0.clear( );
		dstree0 = null;
	}
	
	@Override
	protected void finalize( ) throws Throwable
	{
		clear( );
		super.finalize( );
	}
	
	
	/**
	 * An inner, non-static class, so each instance holds a reference to its enclosing
	 * CatalogInfoImpl.
	 */
	public class DataSourceImpl implements DataSource, Serializable
	{		
		private static final long serialVersionUID = -4048995406151466428L;
		private JNode ds, dsroot;
		
		public DataSourceImpl( JNode dsroot )
		{
			this.dsroot = dsroot;
			this.ds = dsroot.getChild( 0 );
		}

		public String getName( )
		{
			return ds.getName( );
		}
		
		public String[] getResourceHandleNames( )
		{
			return ds.getChildNames( );
		}

		public String getResourceHandle( String name )
		{
			// Looks the handle up by name and returns its value.
			JNode rh = ds.getChild( name );
			return rh.getValue( );
		}

		public JNode getDataSourceTree( )
		{
			return dsroot;
		}

		public JNode getResourceTree( String handle )
		{			
			// Unlike getResourceHandle, this matches on the handle's value. rh is reset after each
			// miss, so it is non-null only after a break. With no match, the returned root has no
			// children.
			Iterator it= ds.getChildren( );
			JNode rh = null;
			String key;
			
			while( it.hasNext( ) )
			{
				rh = (JNode) it.next( );
				key = rh.getValue( );
				if( key.equals( handle ) )
					break;
				rh = null;
			}
			JNode root = new JNode( "root" );
			if( rh != null )
				root.addChild( rh );
			
			return root;
		}
	}	
}
