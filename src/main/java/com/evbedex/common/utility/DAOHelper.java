/*
 * Builds Oracle paging SQL around a caller's query and turns JDBC result sets into plain Java
 * data: one scalar string or int, one Hashtable per row mapping column name to string, or
 * instances of a given class filled by reflection. The reflective makeVector and makeEntity
 * overloads first call the Hashtable versions, then copy each value into the declared field whose
 * upper- or lower-cased name matches a key. CLOB columns are read and written through
 * oracle.sql.CLOB, so these methods need the Oracle JDBC driver. Each conversion method prints any
 * exception and rethrows it unchanged.
 */
package com.evbedex.common.utility;

import java.io.CharArrayReader;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sql.CLOB;

/**
* Entity Bean를 처리하기 위한 Util Class
**/
public class DAOHelper {	

	/**
	 * Wraps sql so only one page of rows comes back, with an extra PAGE column. Example: pageno 3
	 * and pagesize 10 keep the first 30 rows of sql in its own order, number them into pages with
	 * CEIL(ROWNUM/10), and the outer PAGE=3 filter returns rows 21 to 30.
	 */
	public static String createPageSQL(String sql, int pageno, int pagesize) {
		// Out-of-range input is coerced rather than rejected: a page below 1 becomes page 1 and a
		// size below 1 becomes 50.
		if( pageno  < 1 ) pageno = 1;
		if( pagesize  < 1 ) pagesize = 50;	

		StringBuffer pagingSql = new StringBuffer();
		pagingSql.append("\n").append(" SELECT Table2.* FROM (");
		pagingSql.append("\n").append("\tSELECT CEIL(ROWNUM/"+ pagesize +") PAGE, Table1.* FROM (");
		pagingSql.append("\n").append(sql);
		pagingSql.append("\n").append("\t) Table1");
		pagingSql.append("\n").append("\tWHERE ROWNUM <= " + pagesize * pageno);		
		pagingSql.append("\n").append(") Table2");
		pagingSql.append("\n").append("WHERE Table2.PAGE="+ pageno);
		return pagingSql.toString();
	}

	/**
	 * Same wrapper with bind markers instead of numbers. The marker before sql is parameter 1
	 * (page size), so any markers inside sql come next, then the row limit (size times page) and
	 * last the page number; bind in that order.
	 */
	public static String createPageStatement(String sql) {
		StringBuffer pagingSql = new StringBuffer();
		pagingSql.append("\n").append(" SELECT Table2.* FROM (");
		pagingSql.append("\n").append("\tSELECT CEIL(ROWNUM/ ? ) PAGE, Table1.* FROM (");
		pagingSql.append("\n").append(sql);
		pagingSql.append("\n").append("\t) Table1");
		pagingSql.append("\n").append("\tWHERE ROWNUM <= ? ");		
		pagingSql.append("\n").append(") Table2");
		pagingSql.append("\n").append("WHERE Table2.PAGE= ? ");
		return pagingSql.toString();
	}
	/**
	 * Caps sql at maxcnt rows by taking the first page of that size, which also adds the PAGE
	 * column; a maxcnt of 0 or less returns sql untouched.
	 */
	public static String createCountSQL(String sql, int maxcnt) {
		if( maxcnt  < 1 ) return sql;
		return createPageSQL(sql,1,maxcnt);
	}	

	/**
	 * Reads only the first row; later rows are ignored and an empty result gives an empty string.
	 */
	public static String getScalarString(ResultSet rs) throws Exception {
		ResultSetMetaData rsmd = null;
		String colname = null;

		String str = "";
		try {

			rsmd = rs.getMetaData();
			int colcnt = rsmd.getColumnCount();

			// More than one column is rejected, so with one column colcnt is also that column's
			// index.
			if( colcnt > 1) {
				throw new Exception("[ERR] : ResultSet include more than Scalar Column Data. {" + colcnt + "}");
			}			

			if( rs.next() ) {				
				str = CmUtil.nullTrim(rs.getString(colcnt));
				if( str == null ) str = "";

			}
		} catch( Exception e ) {
			e.printStackTrace();
			throw e;
		}
		return str;
	}

	public static int getScalarInt(ResultSet rs) throws Exception {
		// The scalar text passes through CmUtil.null2Zero first; text that is still not a valid
		// int makes Integer.parseInt throw NumberFormatException.
		return Integer.parseInt(CmUtil.null2Zero(getScalarString(rs)));
	}

	/**
	 * Returns one Hashtable per row in cursor order, keyed by the column name the metadata
	 * reports, with every value a String. No rows gives null, not an empty Vector, because the
	 * Vector is only created inside the loop; a repeated column name keeps the later column's
	 * value.
	 */
	public static Vector makeVector(ResultSet rs) throws Exception {

		ResultSetMetaData rsmd = null;
		String colname = null;
		Vector vt = null;

		try {

			rsmd = rs.getMetaData();
			int colcnt = rsmd.getColumnCount();

			while(rs.next()) {

				if( vt == null ) vt = new Vector();
				Hashtable ht = new Hashtable();

				for(int i = 1 ; i < colcnt+1 ; i++) {
					colname = rsmd.getColumnName(i);
					int coltype = rsmd.getColumnType(i);
					String colvalue = null;

					switch(coltype) {						
						case java.sql.Types.CLOB : 
						{
							// CLOBs are read in full through their character stream in 1024-char
							// chunks; a null CLOB becomes an empty string.
							CLOB clobData = (CLOB)rs.getClob(i);
							if(clobData != null) {
								StringBuffer output = new StringBuffer();
								Reader input = clobData.getCharacterStream();
								char[] buffer = new char[1024];
								int byteRead = 0;

								while((byteRead = input.read(buffer)) != -1){
									output.append(buffer, 0, byteRead);
								}
								input.close();
								colvalue = output.toString();
							} else {
								colvalue = "";
							}
							break;
						}
					default : 
						colvalue = CmUtil.nullTrim(rs.getString(i));							
					}
					// Hashtable refuses null values, so SQL NULL is stored as an empty string.
					if( colvalue == null) colvalue  = "";				
					ht.put(colname,colvalue);		
				}
				vt.add(ht);
			}

		} catch( Exception e ) {
			e.printStackTrace();
			throw e;
		}
		return vt;		
	}

	public static Vector makeVector(ResultSet rs, String strobj) throws Exception {
		// strobj must name a loadable class with a no-argument constructor; this instance only
		// tells the next overload which class to build.
		Class c = Class.forName(strobj);
		Object obj = c.newInstance();
		return makeVector(rs, obj);
	}

	/**
	 * Makes a new instance of obj's class per row, in row order, or returns null when there are no
	 * rows; obj itself is never filled.
	 */
	public static Vector makeVector(ResultSet rs, Object obj) throws Exception {
		Class c = obj.getClass();
		String fullname = c.getName();
		Vector vt = new Vector();
		Vector rsvt = makeVector(rs);			

		try {
			if( rsvt == null ) return null;
			for(int i = 0 ; i < rsvt.size() ; i++) {
				Hashtable ht = (Hashtable)rsvt.get(i);
				Object entity = c.newInstance();
				// Only fields the class itself declares are used, not inherited ones, and no
				// setAccessible call is made, so each target field must be accessible from this
				// class.
				Field[] field = entity.getClass().getDeclaredFields();

				for(int k = 0 ; k < field.length ; k++) {

					String fieldtype = field[k].getType().getName();
					// Field userName looks for key USERNAME, then username; a column named
					// USER_NAME would not fill it.
					String fieldname = field[k].getName().toUpperCase();

					if( ht.containsKey(fieldname) ) {
						if(fieldtype.equals("java.lang.String")) {						
							field[k].set(entity, (String)ht.get(fieldname));
						} else if(fieldtype.equals("int")) {						
							// Fields of types other than String, int, double, long, float and
							// boolean keep their default values.
							field[k].setInt(entity, Integer.parseInt(CmUtil.null2Zero((String)ht.get(fieldname))));
						} else if(fieldtype.equals("double")) {						
							field[k].setDouble(entity, Double.parseDouble(CmUtil.null2Zero((String)ht.get(fieldname))));
						} else if(fieldtype.equals("long")) {						
							field[k].setLong(entity, Long.parseLong(CmUtil.null2Zero((String)ht.get(fieldname))));
						} else if(fieldtype.equals("float")) {						
							field[k].setFloat(entity, Float.parseFloat(CmUtil.null2Zero((String)ht.get(fieldname))));
						} else if(fieldtype.equals("boolean")) {						
							// Boolean.parseBoolean gives true only for true in any letter case; Y
							// or 1 give false.
							field[k].setBoolean(entity, Boolean.parseBoolean((String)ht.get(fieldname)));							
						}
					} else if( ht.containsKey(fieldname.toLowerCase()) ) {
						fieldname = fieldname.toLowerCase();
						if(fieldtype.equals("java.lang.String")) {						
							field[k].set(entity, (String)ht.get(fieldname));
						} else if(fieldtype.equals("int")) {						
							field[k].setInt(entity, Integer.parseInt(CmUtil.null2Zero((String)ht.get(fieldname))));
						} else if(fieldtype.equals("double")) {						
							field[k].setDouble(entity, Double.parseDouble(CmUtil.null2Zero((String)ht.get(fieldname))));
						} else if(fieldtype.equals("long")) {						
							field[k].setLong(entity, Long.parseLong(CmUtil.null2Zero((String)ht.get(fieldname))));
						} else if(fieldtype.equals("float")) {						
							field[k].setFloat(entity, Float.parseFloat(CmUtil.null2Zero((String)ht.get(fieldname))));
						} else if(fieldtype.equals("boolean")) {						
							field[k].setBoolean(entity, Boolean.parseBoolean((String)ht.get(fieldname)));							
						}
					}					
				}				
				vt.add(entity);
			}
		} catch( Exception e ) {
			e.printStackTrace();
			throw e;
		}
		return vt;		
	}

	/**
	 * Same conversion as makeVector(ResultSet) for the first row only, advancing the cursor once;
	 * null when there is no row.
	 */
	public static Hashtable makeEntity(ResultSet rs) throws Exception {

		ResultSetMetaData rsmd = null;
		String colname = null;
		Hashtable ht = null;

		try {

			rsmd = rs.getMetaData();
			int colcnt = rsmd.getColumnCount();			

			if(rs.next()) {
				if( ht == null ) ht = new Hashtable();

				for(int i = 1 ; i < colcnt+1 ; i++) {
					colname = rsmd.getColumnName(i);
					int coltype = rsmd.getColumnType(i);
					String colvalue = null;

					switch(coltype) {						
						case java.sql.Types.CLOB : 
						{
							CLOB clobData = (CLOB)rs.getClob(i);
							if(clobData != null) {
								StringBuffer output = new StringBuffer();
								Reader input = clobData.getCharacterStream();
								char[] buffer = new char[1024];
								int byteRead = 0;

								while((byteRead = input.read(buffer,0,1024)) != -1){
									output.append(buffer, 0, byteRead);
								}
								input.close();
								colvalue = output.toString();
							} else {
								colvalue = "";
							}
							break;
						}
					default : 
						colvalue = CmUtil.nullTrim(rs.getString(i));							
					}
					if( colvalue == null) colvalue  = "";				
					ht.put(colname,colvalue);				
				// end of for statement
				}
			}
		} catch( Exception e ) {
			e.printStackTrace();
			throw e;
		}
		return ht;
	}

	public static Object makeEntity(ResultSet rs, String strobj) throws Exception {
		Class c = Class.forName(strobj);
		Object obj = c.newInstance();
		return makeEntity(rs, obj);
	}

	/**
	 * The instance is created before the row is read, and fields are matched with the same name
	 * and type rules as makeVector.
	 */
	public static Object makeEntity(ResultSet rs, Object obj) throws Exception {
		Class c = obj.getClass();
		String fullname = c.getName();
		Object entity = c.newInstance();
		Hashtable rsht = makeEntity(rs);
		Field[] field;

		try {
			if( rsht == null ) return null;

			field = entity.getClass().getDeclaredFields();

			for(int k = 0 ; k < field.length ; k++) {

				String fieldtype = field[k].getType().getName();
				String fieldname = field[k].getName().toUpperCase();

				if( rsht.containsKey(fieldname) ) {
					if(fieldtype.equals("java.lang.String")) {
						field[k].set(entity, (String)rsht.get(fieldname));
					} else if(fieldtype.equals("int")) {						
						field[k].setInt(entity, Integer.parseInt(CmUtil.null2Zero((String)rsht.get(fieldname))));
					} else if(fieldtype.equals("double")) {
						field[k].setDouble(entity, Double.parseDouble(CmUtil.null2Zero((String)rsht.get(fieldname))));
					} else if(fieldtype.equals("long")) {						
						field[k].setLong(entity, Long.parseLong(CmUtil.null2Zero((String)rsht.get(fieldname))));
					} else if(fieldtype.equals("float")) {						
						field[k].setFloat(entity, Float.parseFloat(CmUtil.null2Zero((String)rsht.get(fieldname))));
					} else if(fieldtype.equals("boolean")) {						
						field[k].setBoolean(entity, Boolean.parseBoolean((String)rsht.get(fieldname)));							
					}
				} else if( rsht.containsKey(fieldname.toLowerCase()) ) {
					fieldname = fieldname.toLowerCase();
					if(fieldtype.equals("java.lang.String")) {						
						field[k].set(entity, (String)rsht.get(fieldname));
					} else if(fieldtype.equals("int")) {						
						field[k].setInt(entity, Integer.parseInt(CmUtil.null2Zero((String)rsht.get(fieldname))));
					} else if(fieldtype.equals("double")) {
						field[k].setDouble(entity, Double.parseDouble(CmUtil.null2Zero((String)rsht.get(fieldname))));
					} else if(fieldtype.equals("long")) {
						field[k].setLong(entity, Long.parseLong(CmUtil.null2Zero((String)rsht.get(fieldname))));
					} else if(fieldtype.equals("float")) {						
						field[k].setFloat(entity, Float.parseFloat(CmUtil.null2Zero((String)rsht.get(fieldname))));
					} else if(fieldtype.equals("boolean")) {						
						field[k].setBoolean(entity, Boolean.parseBoolean((String)rsht.get(fieldname)));							
					}
				}					
			}				
		} catch( Exception e ) {
			e.printStackTrace();
			throw e;
		}
		return entity;		
	}

	/**
	 * Writes arrVal[i] into the CLOB at column i+1 of the first row, so the query must select the
	 * CLOB columns in array order. Nothing is written when rs has no row; a null element fails at
	 * length().
	 */
	public static void putClobData(ResultSet rs, String[] arrVal) throws Exception {
		Writer target = null;
		Reader source = null;

		try {
			if( rs.next() ) {
				for(int i = 0 ; i < arrVal.length ; i++) {
					System.out.println("Contents Length : " + arrVal[i].length());					
					CLOB clobData = (CLOB)rs.getClob(i+1);

					target = clobData.getCharacterOutputStream();
					source = new CharArrayReader(arrVal[i].toCharArray());

					char[] buf = new char[1024];
					int read = 0;
					while((read = source.read(buf, 0, buf.length)) != -1) {
						target.write(buf, 0, read);
					}
					// Each column's writer is closed after its own pass; the finally block then
					// sees only the last writer and reader kept in these variables.
					target.close();
				}		
			}
		} catch( Exception e ) {
			e.printStackTrace();
			throw e;
		} finally {
			if(target != null) target.close();
			if(source != null) source.close();
		}
	}	

}
