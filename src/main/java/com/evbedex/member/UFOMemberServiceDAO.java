package com.evbedex.member;

import com.evbedex.common.UFOException;
import com.evbedex.common.UFORequest;
import com.evbedex.common.base.UFOBaseDAO;
import com.evbedex.common.utility.CmUtil;
import com.evbedex.common.utility.DAOHelper;
import com.evbedex.common.utility.LoginHelper;
import com.evbedex.member.entity.MemberInterestEntity;
import com.evbedex.member.entity.MemberMgmtEntity;
import com.evbedex.member.entity.MemberPointEntity;
import com.evbedex.member.entity.PointInfoEntity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Every query method reads a table name from memInfo while building its SQL, and does so before
 * its try block. Those methods therefore need an instance made with the two-argument constructor.
 * The connection itself is held and closed by UFOBaseDAO, not here.
 */
public class UFOMemberServiceDAO extends UFOBaseDAO {

  private boolean  inInfo    = false;  // set when member table info was given
  /**
   * Of this entity, tableNm7 holds the site point categories, tableNm6 the member point entries,
   * tableNm4 the member interests, and tableNm1 the member rows whose Sex column the statistics
   * query filters on.
   */
  private MemberMgmtEntity memInfo   = null;   // member table names

	/**
	 * Whether this DAO was created with member table info.
	 */
  public boolean isInfo() {
    // Lets a caller test whether table names are set before calling any query method, since with
    // the one-argument constructor memInfo stays null.
    return inInfo;
  }

  /**
	 * Creates a DAO without member table info.
	 */
  public UFOMemberServiceDAO(Connection con) {
    // Leaves memInfo null and inInfo false, so only isInfo can be used safely on this instance.
    super(con);
  }

  /**
	 * Creates a DAO using the given member table info.
	 */
  public UFOMemberServiceDAO(Connection con, MemberMgmtEntity memInfo) {
    super(con);

    // The entity is stored as given and read on every call, so later changes to its table names
    // show up in later queries.
    this.memInfo  = memInfo;
    this.inInfo   = true;
  }


  /**
   * Lists the site's point categories.
   * @param info UFORequest
   * @return Vector
   * @throws UFOException
   */
  public Vector searchSitePointList(UFORequest info) throws UFOException {
    // Lists one site's point categories from tableNm7, ordered by PointCd, and turns each row into
    // a PointInfoEntity. retnFl and useFl narrow the list when supplied.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector    result = null;
    StringBuffer strSql = new StringBuffer();
    
    strSql.append("\n").append(" 		  	 SELECT /* SITE_POINT_CATEGORY_SEARCH */						");
    strSql.append("\n").append(" 				  	SiteCd																									");
    strSql.append("\n").append(" 				  	, PointCd																								");
    strSql.append("\n").append(" 				  	, CatCd																									");
    strSql.append("\n").append(" 				  	, SubCd																									");
    strSql.append("\n").append(" 				  	, Count																									");
    strSql.append("\n").append(" 				  	, PointNm																								");
    strSql.append("\n").append(" 				  	, Point																									");
    strSql.append("\n").append(" 				  	, PointDesc																							");
    strSql.append("\n").append(" 				  	, RetnFl																								");
    strSql.append("\n").append(" 				  	, UseFl																									");
    strSql.append("\n").append("				  	, Notes																									");    
    strSql.append("\n").append(" 				  	, RegId																									");
    // The registration date comes back as YYYYMMDD text, not as a date, so the entity receives a
    // string.
    strSql.append("\n").append(" 				  	, TO_CHAR(FstRegDate,'YYYYMMDD') RegDate								");
    strSql.append("\n").append(" 				 	FROM " + memInfo.tableNm7 + "														");
    strSql.append("\n").append("			 	  WHERE SiteCd =  ?  																			");
    // The retnFl clause is appended only when isSpace reports a non-blank value, and the bind
    // block repeats that test, so its placeholder exists exactly when a value is bound for it.
    if(!info.isSpace("retnFl"))
    strSql.append("\n").append("			  	  AND RetnFl = ?  																				");
    // useFl has three outcomes: a non-blank value filters on that value; a key isSpace calls blank
    // but isExist reports present adds no filter; a key isExist reports missing adds the literal
    // UseFl = 'Y', which needs no bind.
    if(!info.isSpace("useFl"))
    strSql.append("\n").append("			  	  AND UseFl = ?  																					");
    else
    if(!info.isExist("useFl"))
    strSql.append("\n").append("			  	  AND UseFl = 'Y' 																				");
    strSql.append("\n").append("				 ORDER BY PointCd																					");

    try {
      // A scrollable, read-only cursor is requested; the rows are only read and handed to
      // DAOHelper.
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      // siteCd always takes placeholder 1, and retnFl and useFl take the next numbers only when
      // their clauses were appended. Example: retnFl blank and useFl "N" gives useFl placeholder
      // 2.
      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      if(!info.isSpace("retnFl"))
      pstmt.setString(index++, info.getString("retnFl"      ));
      if(!info.isSpace("useFl"))
      pstmt.setString(index++, info.getString("useFl"      ));

      rs = pstmt.executeQuery();
      // The entity class is named by a string, so renaming or moving PointInfoEntity means
      // changing this literal too.
      result = DAOHelper.makeVector(rs, "com.evbedex.member.entity.PointInfoEntity");

    } catch (SQLException sqlEx) {
      // The label matches the comment inside the SQL text, so a logged failure can be traced to
      // this statement; any other exception, including one from DAOHelper, is wrapped as
      // "ETC-0100".
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_POINT_CATEGORY_SEARCH", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      // Runs on success and on failure, so the statement and cursor are released even when the
      // exception above is thrown.
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }

    return result;
  }
  
 /**
   * Selects one site point category.
   * @param info UFORequest
   * @return PointInfoEntity
   * @throws UFOException
   */
  public PointInfoEntity selectSitePointInfo(UFORequest info) throws UFOException {
    // Reads a single category by its site and point code, the two columns the update and delete
    // methods also use as the key.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    PointInfoEntity    result = null;
    StringBuffer strSql = new StringBuffer();
    
    strSql.append("\n").append(" 		  	 SELECT /* SITE_POINT_CATEGORY_SELECT */						");
    strSql.append("\n").append(" 				  	SiteCd																									");
    strSql.append("\n").append(" 				  	, PointCd																								");
    strSql.append("\n").append(" 				  	, CatCd																									");
    strSql.append("\n").append(" 				  	, SubCd																									");
    strSql.append("\n").append(" 				  	, Count																									");
    strSql.append("\n").append(" 				  	, PointNm																								");
    strSql.append("\n").append(" 				  	, Point																									");
    strSql.append("\n").append(" 				  	, PointDesc																							");
    strSql.append("\n").append(" 				  	, RetnFl																								");
    strSql.append("\n").append(" 				  	, UseFl																									");
    strSql.append("\n").append("				  	, Notes																									");    
    strSql.append("\n").append(" 				  	, RegId																									");
    strSql.append("\n").append(" 				  	, TO_CHAR(FstRegDate,'YYYYMMDD') RegDate								");
    strSql.append("\n").append(" 				 	FROM " + memInfo.tableNm7 + "														");
    strSql.append("\n").append("			 	  WHERE SiteCd =  ?  																			");
    strSql.append("\n").append("			  	  	AND PointCd = ?  																				");

    try {
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("pointCd"      ));

      rs = pstmt.executeQuery();
      // makeEntity is given the class name and its result is cast, so the name string and the cast
      // type must stay the same class.
      result = (PointInfoEntity)DAOHelper.makeEntity(rs, "com.evbedex.member.entity.PointInfoEntity");

    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_POINT_CATEGORY_SELECT", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }

    return result;
  }
  
   /**
   * Generates a new point category code for the site.
   * @param info UFORequest
   * @return String
   * @throws UFOException
   */
  public String getNewCd(UFORequest info) throws UFOException {
    // Builds the next category code for a site from the highest code already stored for it.
    PreparedStatement   pstmt     = null;
    ResultSet           rs        = null;
    String              result    = "";
    StringBuffer        strSql    = new StringBuffer();

    // The code is the site code, then 'P', then a four-digit number one past the largest number
    // found from the fifth character on. Example: site code "ABC" with existing "ABCP0007" gives
    // SUBSTR "0007", 7+1 = 8, LPAD "0008", result "ABCP0008". A site with no codes yet gets NVL 0,
    // so the number is "0001".
    strSql.append("\n").append("SELECT /* NEW_CD */ ? || 'P' || LPAD(NVL(MAX(SUBSTR(PointCd,5)),0)+1,4,'0') AS PointCd ");
    strSql.append("\n").append("		FROM " + memInfo.tableNm7 + " WHERE SiteCd = ?														");

    try {
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("siteCd"      ));

      rs = pstmt.executeQuery();
      // The single-row aggregate is read as one string, which the caller can pass as pointCd to
      // insertSitePointInfo.
      result = DAOHelper.getScalarString(rs);
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]NEW_CD", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }
    return result;
  }
  
  /**
   * Inserts a site point category.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int insertSitePointInfo(UFORequest info) throws UFOException {
    // Adds one category row. Every column is bound from the request, with no defaults applied
    // here.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append("			INSERT /* SITE_POINT_CATEGORY_INSERT */ INTO " + memInfo.tableNm7 + " (	");
    strSql.append("\n").append(" 				  	SiteCd																									");
    strSql.append("\n").append(" 				  	, PointCd																								");
    strSql.append("\n").append(" 				  	, CatCd																									");
    strSql.append("\n").append(" 				  	, SubCd																									");
    strSql.append("\n").append(" 				  	, Count																									");
    strSql.append("\n").append(" 				  	, PointNm																								");
    strSql.append("\n").append(" 				  	, Point																									");
    strSql.append("\n").append(" 				  	, PointDesc																							");
    strSql.append("\n").append(" 				  	, RetnFl																								");
    strSql.append("\n").append(" 				  	, UseFl																									");
    strSql.append("\n").append("				  	, Notes																									");    
    strSql.append("\n").append("					  , FstRegDate, RegId																			");    
    strSql.append("\n").append("					  , FnlModDate, ModId																			");    
    strSql.append("\n").append(" 		) VALUES (																										");
    // These eleven placeholders follow the column list in order, SiteCd through Notes. Both date
    // columns take SYSDATE and need no bind.
    strSql.append("\n").append(" 			 ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?																		");
    strSql.append("\n").append(" 			 , SYSDATE, ?, SYSDATE, ?																						");
    strSql.append("\n").append("			)																														");

    try {
      pstmt = con.prepareStatement(strSql.toString());

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("pointCd"      ));
      pstmt.setString(index++, info.getString("catCd"      ));
      pstmt.setString(index++, info.getString("subCd"      ));
      // count and point are bound as ints through getInt, so the request values must convert to
      // integers.
      pstmt.setInt(index++, info.getInt("count"      ));
      pstmt.setString(index++, info.getString("pointNm"      ));
      pstmt.setInt(index++, info.getInt("point"      ));
      pstmt.setString(index++, info.getString("pointDesc"      ));
      pstmt.setString(index++, info.getString("retnFl"      ));
      pstmt.setString(index++, info.getString("useFl"      ));
      pstmt.setString(index++, info.getString("notes"      ));
      // The current login id fills both RegId and ModId, so a new row shows the same user as
      // creator and last modifier.
      pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
      pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));

      // Returns the driver's update count, 1 for the inserted row.
      result = pstmt.executeUpdate();
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_POINT_CATEGORY_INSERT", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }

    return result;
  }
  
  /**
   * Updates the given fields of a site point category.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int updateSitePointInfo(UFORequest info) throws UFOException {
    // Changes only the category columns the request contains, keyed by site and point code.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append(" 		 UPDATE /* SITE_POINT_CATEGORY_UPDATE */ " + memInfo.tableNm7 + " SET		");
    // This no-op assignment gives the SET list a first item, so every optional column below can
    // begin with a comma whatever combination is present.
    strSql.append("\n").append(" 			 		PointCd			= PointCd																				");
    // Columns are chosen with isExist, not isSpace. A key the request holds is written even if its
    // value is empty, and an absent key leaves the stored value as it was.
    if(info.isExist("catCd"))
    strSql.append("\n").append(" 			 		, CatCd			= ?																							");
    if(info.isExist("subCd"))
    strSql.append("\n").append(" 			 		, SubCd			= ?																							");
    if(info.isExist("count"))
    strSql.append("\n").append(" 			 		, Count			= ?																							");
    if(info.isExist("pointNm"))
    strSql.append("\n").append(" 			 		, PointNm		= ?																							");
    if(info.isExist("point"))
    strSql.append("\n").append(" 			 		, Point			= ?																							");
    if(info.isExist("pointDesc"))
    strSql.append("\n").append(" 			 		, PointDesc	= ?																							");
    if(info.isExist("retnFl"))
    strSql.append("\n").append(" 			 		, RetnFl		= ?																							");
    if(info.isExist("useFl"))
    strSql.append("\n").append(" 			 		, UseFl			= ?																							");
    if(info.isExist("notes"))
    strSql.append("\n").append("			 		, Notes			= ?																							");
    // The modification date and modifier are set on every call, even when no optional column was
    // supplied.
    strSql.append("\n").append("		 			, FnlModDate= SYSDATE																						");
    strSql.append("\n").append("		 			, ModId			= ?																							"); 
    strSql.append("\n").append("			 	  WHERE SiteCd =  ? 																						");
    strSql.append("\n").append("			  	  	AND PointCd = ?  																					");

    try {
      pstmt = con.prepareStatement(strSql.toString());

      // The optional binds repeat the SQL's isExist tests in the same column order. Example: only
      // pointNm and useFl present makes them placeholders 1 and 2, then ModId 3, siteCd 4 and
      // pointCd 5.
      int index = 1;
      // bind parameter
      if(info.isExist("catCd"))
      pstmt.setString(index++, info.getString("catCd"      ));
      if(info.isExist("subCd"))
      pstmt.setString(index++, info.getString("subCd"      ));
      if(info.isExist("count"))
      pstmt.setInt(index++, info.getInt("count"      ));
      if(info.isExist("pointNm"))
      pstmt.setString(index++, info.getString("pointNm"      ));
      if(info.isExist("point"))
      pstmt.setInt(index++, info.getInt("point"      ));
      if(info.isExist("pointDesc"))
      pstmt.setString(index++, info.getString("pointDesc"      ));
      if(info.isExist("retnFl"))
      pstmt.setString(index++, info.getString("retnFl"      ));
      if(info.isExist("useFl"))
      pstmt.setString(index++, info.getString("useFl"      ));
      if(info.isExist("notes"))
      pstmt.setString(index++, info.getString("notes"      ));
      pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("pointCd"      ));

      // Returns 0 when no category matches the site and code; the method does not throw in that
      // case.
      result = pstmt.executeUpdate();
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_POINT_CATEGORY_UPDATE", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }

    return result;
  }
  
  /**
   * Deletes a site point category.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int deleteSitePointInfo(UFORequest info) throws UFOException {
    // Removes one category by site and point code. Point entries in tableNm6 that carry this
    // PointCd are not touched here.
    PreparedStatement pstmt = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append(" 		 DELETE /* SITE_POINT_CATEGORY_DELETE */ FROM  " + memInfo.tableNm7 + " 		");
    strSql.append("\n").append("			 	  WHERE SiteCd  =  ?  																						");
    strSql.append("\n").append("			  	  	AND PointCd = ?  																					");

    try {
      pstmt = con.prepareStatement(strSql.toString());

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("pointCd"      ));

      // The update count is 1 when the row existed and 0 otherwise.
      result = pstmt.executeUpdate();
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_POINT_CATEGORY_DELETE", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
    }

    return result;
  }
  
  /**
   * Lists a member's point history.
   * @param info UFORequest
   * @return Vector
   * @throws UFOException
   */
  public Vector searchMemPointList(UFORequest info) throws UFOException {
    // Lists one member's point entries at a site, newest sequence first, each with the category
    // name and its effective value.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector    result = null;
    StringBuffer strSql = new StringBuffer();
    
    strSql.append("\n").append(" 		  	 SELECT /* MEMBER_POINT_INFO_SEARCH */						");
    strSql.append("\n").append(" 				  	A.SiteCd																								");
    strSql.append("\n").append(" 				  	, A.CstmId																							");
    strSql.append("\n").append(" 				  	, A.Seq																									");
    strSql.append("\n").append(" 				  	, A.PointCd																								");
    strSql.append("\n").append(" 				  	, B.PointNm																							");
    // Effective value: 0 when CnclFl is 'Y'; else -Point when RetnFl is 'Y'; else Point times
    // LEAST(AddCnt, Count) for category 'TRM', times 1 otherwise. Example: Point 10, AddCnt 5,
    // Count 3, 'TRM' gives 10 * 3 = 30. The same Point, returned, gives -10.
    strSql.append("\n").append(" 				  	, DECODE(A.CnclFl, 'Y', 0, DECODE(A.RetnFl, 'Y', -A.Point, A.Point * DECODE(B.CatCd, 'TRM', LEAST(A.AddCnt, B.Count), 1))) AS Point	"); 
    strSql.append("\n").append(" 				  	, TO_CHAR(A.PointDate,'YYYYMMDDHH24MISS') PointDate								");
    strSql.append("\n").append(" 				  	, A.RetnFl																							");
    strSql.append("\n").append(" 				  	, A.RetnDesc																						");
    strSql.append("\n").append(" 				  	, A.CnclFl																							");
    strSql.append("\n").append(" 				  	, TO_CHAR(A.CnclDate,'YYYYMMDDHH24MISS') CnclDate								");
    strSql.append("\n").append(" 				  	, A.AddCnt																							");
    strSql.append("\n").append(" 				  	, A.RegId																								");
    strSql.append("\n").append(" 				  	, TO_CHAR(A.FstRegDate,'YYYYMMDD') RegDate							");
    // The (+) marks make B an outer-joined table, so entries whose category row is missing still
    // appear. PointNm is then null, and the null CatCd falls to DECODE's default, giving a
    // multiplier of 1.
    strSql.append("\n").append(" 				 	FROM " + memInfo.tableNm6 + " A, " + memInfo.tableNm7 + " B			");
    strSql.append("\n").append("			 	  WHERE A.SiteCd =  B.SiteCd(+)																		");
    strSql.append("\n").append("						AND A.PointCd = B.PointCd(+)																	");
    strSql.append("\n").append("			 	  	AND A.SiteCd =  ?  																						");
    strSql.append("\n").append("			 	  	AND A.CstmId =  ?  																						");
    if(!info.isSpace("retnFl"))
    strSql.append("\n").append("			  	  AND A.RetnFl = ?  																						");
    if(!info.isSpace("cnclFl"))
    strSql.append("\n").append("			  	  AND A.CnclFl = ?  																						");
    // The date range applies only when both ends are given. The start is extended with 000000 and
    // the end with 235959, so the whole end day is included. With only one end given, no date
    // filter is added.
    if(!info.isSpace("pointStDate") && !info.isSpace("pointEndDate"))
    strSql.append("\n").append("			 	  AND A.PointDate BETWEEN TO_DATE( ? ||'000000', 'YYYYMMDDHH24MISS') AND TO_DATE( ? ||'235959', 'YYYYMMDDHH24MISS') 	");
    // Seq is per member and site, so descending order puts the most recently numbered entry first.
    strSql.append("\n").append("				 ORDER BY A.Seq Desc																							");

    try {
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      if(!info.isSpace("retnFl"))
      pstmt.setString(index++, info.getString("retnFl"      ));
      if(!info.isSpace("cnclFl"))
      pstmt.setString(index++, info.getString("cnclFl"      ));
      if(!info.isSpace("pointStDate") && !info.isSpace("pointEndDate")) {
      pstmt.setString(index++, info.getString("pointStDate"      ));
      pstmt.setString(index++, info.getString("pointEndDate"      ));
      }
      
      rs = pstmt.executeQuery();
      // Each row becomes a MemberPointEntity. Point carries the effective value from the DECODE,
      // not the raw stored amount.
      result = DAOHelper.makeVector(rs, "com.evbedex.member.entity.MemberPointEntity");

    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_POINT_INFO_SEARCH", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }

    return result;
  }

    /**
   * Lists a member's point history, one page at a time.
   * @param info UFORequest
   * @return Vector
   * @throws UFOException
   */
  public Vector searchMemPointListPaging(UFORequest info) throws UFOException {
    // Runs the same query as searchMemPointList, but through DAOHelper's page wrapper, so only one
    // page of rows is returned.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector    result = null;
    StringBuffer strSql = new StringBuffer();
    
    strSql.append("\n").append(" 		  	 SELECT /* MEMBER_POINT_INFO_SEARCH_PAGE */					");
    strSql.append("\n").append(" 				  	A.SiteCd																								");
    strSql.append("\n").append(" 				  	, A.CstmId																							");
    strSql.append("\n").append(" 				  	, A.Seq																									");
    strSql.append("\n").append(" 				  	, A.PointCd																								");
    strSql.append("\n").append(" 				  	, B.PointNm																							");
    strSql.append("\n").append(" 				  	, DECODE(A.CnclFl, 'Y', 0, DECODE(A.RetnFl, 'Y', -A.Point, A.Point * DECODE(B.CatCd, 'TRM', LEAST(A.AddCnt, B.Count), 1))) AS Point	"); 
    strSql.append("\n").append(" 				  	, TO_CHAR(A.PointDate,'YYYYMMDDHH24MISS') PointDate								");
    strSql.append("\n").append(" 				  	, A.RetnFl																							");
    strSql.append("\n").append(" 				  	, A.RetnDesc																						");
    strSql.append("\n").append(" 				  	, A.CnclFl																							");
    strSql.append("\n").append(" 				  	, TO_CHAR(A.CnclDate,'YYYYMMDDHH24MISS') CnclDate								");
    strSql.append("\n").append(" 				  	, A.AddCnt																							");
    strSql.append("\n").append(" 				  	, A.RegId																								");
    strSql.append("\n").append(" 				  	, TO_CHAR(A.FstRegDate,'YYYYMMDD') RegDate							");
    strSql.append("\n").append(" 				 	FROM " + memInfo.tableNm6 + " A, " + memInfo.tableNm7 + " B			");
    strSql.append("\n").append("			 	  WHERE A.SiteCd =  B.SiteCd(+)																		");
    strSql.append("\n").append("						AND A.PointCd = B.PointCd(+)																	");
    strSql.append("\n").append("			 	  	AND A.SiteCd =  ?  																						");
    strSql.append("\n").append("			 	  	AND A.CstmId =  ?  																						");
    if(!info.isSpace("retnFl"))
    strSql.append("\n").append("			  	  AND A.RetnFl = ?  																						");
    if(!info.isSpace("cnclFl"))
    strSql.append("\n").append("			  	  AND A.CnclFl = ?  																						");
    if(!info.isSpace("pointStDate") && !info.isSpace("pointEndDate"))
    strSql.append("\n").append("			 	  AND A.PointDate BETWEEN TO_DATE( ? ||'000000', 'YYYYMMDDHH24MISS') AND TO_DATE( ? ||'235959', 'YYYYMMDDHH24MISS') 	");
    strSql.append("\n").append("				 ORDER BY A.Seq Desc																							");

    try {
      // Used when the request lacks pageSize or curPage: a page of 10 rows, starting at page 1.
      int    pageSize   = 10;
      int    pageNo     = 1;

      if(info.isExist("pageSize"))
        pageSize = info.getInt("pageSize");
      if(info.isExist("curPage"))
        pageNo   = info.getInt("curPage");

      // createPageStatement wraps the SQL text, and the binds that follow assume its placeholders:
      // one before the inner query's and two after them.
      pstmt = con.prepareStatement(DAOHelper.createPageStatement(strSql.toString()), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setInt(index++, pageSize);
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      if(!info.isSpace("retnFl"))
      pstmt.setString(index++, info.getString("retnFl"      ));
      if(!info.isSpace("cnclFl"))
      pstmt.setString(index++, info.getString("cnclFl"      ));
      if(!info.isSpace("pointStDate") && !info.isSpace("pointEndDate")) {
      pstmt.setString(index++, info.getString("pointStDate"      ));
      pstmt.setString(index++, info.getString("pointEndDate"      ));
      }
      // The two trailing binds are pageSize * pageNo and then pageNo. Example: pageSize 10 and
      // curPage 3 bind 30 and 3 after the filters, with 10 bound first.
      pstmt.setInt(index++, pageSize * pageNo);
      pstmt.setInt(index++, pageNo);

      rs = pstmt.executeQuery();
      result = DAOHelper.makeVector(rs, "com.evbedex.member.entity.MemberPointEntity");

    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_POINT_INFO_SEARCH_PAGE", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }

    return result;
  }
  
  /**
   * Counts a member's point history entries.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int getMemPointListCnt(UFORequest info) throws UFOException {
    // Counts entries under the same site, member, retnFl, cnclFl and date filters as the list
    // methods, read from tableNm6 alone without the category join. A caller can use it to size the
    // pages of searchMemPointListPaging.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append(" 		 SELECT /* MEMBER_POINT_INFO_SEARCH_COUNT */ 								");
    strSql.append("\n").append(" 		 		COUNT(*) CNT																						");
    strSql.append("\n").append(" 		   FROM " + memInfo.tableNm6 + " 																		");
    strSql.append("\n").append("			WHERE SiteCd =  ?  																						");
    strSql.append("\n").append("			  AND CstmId =  ?  																						");
    if(!info.isSpace("retnFl"))
    strSql.append("\n").append("			  AND RetnFl = ?  																						");
    if(!info.isSpace("cnclFl"))
    strSql.append("\n").append("			  AND CnclFl = ?  																						");
    if(!info.isSpace("pointStDate") && !info.isSpace("pointEndDate"))
    strSql.append("\n").append("			  AND PointDate BETWEEN TO_DATE( ? ||'000000', 'YYYYMMDDHH24MISS') AND TO_DATE( ? ||'235959', 'YYYYMMDDHH24MISS') 	");

    try {
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      if(!info.isSpace("retnFl"))
      pstmt.setString(index++, info.getString("retnFl"      ));
      if(!info.isSpace("cnclFl"))
      pstmt.setString(index++, info.getString("cnclFl"      ));
      if(!info.isSpace("pointStDate") && !info.isSpace("pointEndDate")) {
      pstmt.setString(index++, info.getString("pointStDate"      ));
      pstmt.setString(index++, info.getString("pointEndDate"      ));
      }

      rs = pstmt.executeQuery();
      // COUNT(*) always returns one row, so the scalar read gets a number even when nothing
      // matches, 0 in that case.
      result = DAOHelper.getScalarInt(rs);
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_POINT_INFO_SEARCH_COUNT", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }
    return result;
  }

  /**
   * Counts point entries matching the given filters.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int getMemPointCnt(UFORequest info) throws UFOException {
    // Only siteCd is required. Member, point code, return and cancel filters are each added only
    // when non-blank. Example: siteCd and pointCd alone count every member's entries carrying that
    // code.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append(" 		 SELECT /* MEMBER_POINT_COUNT */ 								");
    strSql.append("\n").append(" 		 		COUNT(*) CNT														");
    strSql.append("\n").append(" 		   FROM " + memInfo.tableNm6 + " 									");
    strSql.append("\n").append("			WHERE SiteCd =  ?  														");
    if(!info.isSpace("cstmId"))
    strSql.append("\n").append("			  AND CstmId =  ?  														");
    if(!info.isSpace("pointCd"))
    strSql.append("\n").append("			  AND PointCd = ?  														");
    if(!info.isSpace("retnFl"))
    strSql.append("\n").append("			  AND RetnFl = ?  														");
    if(!info.isSpace("cnclFl"))
    strSql.append("\n").append("			  AND CnclFl = ?  														");

    try {
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      if(!info.isSpace("cstmId"))
      pstmt.setString(index++, info.getString("cstmId"      ));
      if(!info.isSpace("pointCd"))
      pstmt.setString(index++, info.getString("pointCd"      ));
      if(!info.isSpace("retnFl"))
      pstmt.setString(index++, info.getString("retnFl"      ));
      if(!info.isSpace("cnclFl"))
      pstmt.setString(index++, info.getString("cnclFl"      ));

      rs = pstmt.executeQuery();
      result = DAOHelper.getScalarInt(rs);
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_POINT_COUNT", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }
    return result;
  }
  
  /**
   * Sums a member's effective points, optionally only today's.
   * @param info UFORequest
   * @return String
   * @throws UFOException
   */
  public String getMemTotalPoint(UFORequest info) throws UFOException {
    // Adds up a member's effective point values at one site, optionally for today only.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String    result = "0";
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append(" 		 SELECT /* MEMBER_TOTAL_POINT */ 								");
    // SUM applies the same effective-value rule as the list queries. Example: entries of 100
    // normal, 50 returned and 30 cancelled sum to 100 - 50 + 0 = 50.
    strSql.append("\n").append(" 		 		SUM( DECODE(A.CnclFl, 'Y', 0, DECODE(A.RetnFl, 'Y', -A.Point, A.Point * DECODE(B.CatCd, 'TRM', LEAST(A.AddCnt, B.Count), 1)))) AS TotalPoint	");
    strSql.append("\n").append(" 		   FROM " + memInfo.tableNm6 + " A, " + memInfo.tableNm7 + " B 		");
    // This is an inner join, unlike the outer join in the list queries, so an entry whose category
    // row is missing is left out of the total.
    strSql.append("\n").append("			WHERE A.SiteCd = B.SiteCd 																		");
    strSql.append("\n").append("						AND A.PointCd = B.PointCd 																");
    strSql.append("\n").append("			    AND A.SiteCd = ? 																					");
    strSql.append("\n").append("			    AND A.CstmId = ? 																					");
    // With _today equal to "Y", PointDate and SYSDATE are both formatted as YYYYMMDD and compared,
    // so only entries dated on the database server's current day count. The filter needs no bind.
    if(info.isEquals("_today", "Y"))
    strSql.append("\n").append("						AND TO_CHAR(A.PointDate,'YYYYMMDD') = TO_CHAR(SYSDATE,'YYYYMMDD')	");

    try {
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));

      rs = pstmt.executeQuery();
      // The "0" set at the start is replaced by whatever getScalarString reads from the result, so
      // the caller receives that value as text.
      result = DAOHelper.getScalarString(rs);
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_TOTAL_POINT", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }
    return result;
  }
  
  /**
   * Selects one member point entry.
   * @param info UFORequest
   * @return MemberPointEntity
   * @throws UFOException
   */
  public MemberPointEntity selectMemPointInfo(UFORequest info) throws UFOException {
    // Reads point entries of one member at a site, narrowed by seq, point code and a day, month or
    // year window, and returns them as a MemberPointEntity.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    MemberPointEntity    result = null;
    StringBuffer strSql = new StringBuffer();
    
    strSql.append("\n").append(" 		  	 SELECT /* MEMBER_POINT_INFO_SELECT */						");
    strSql.append("\n").append(" 				  	SiteCd																									");
    strSql.append("\n").append(" 				  	, CstmId																								");
    strSql.append("\n").append(" 				  	, Seq																										");
    strSql.append("\n").append(" 				  	, PointCd																								");
    // The category name comes from a scalar subquery correlated through alias T, so an entry
    // without a category row still returns, with a null name.
    strSql.append("\n").append(" 				  	, (SELECT PointNm FROM " + memInfo.tableNm7 + 
                               " WHERE SiteCd = T.SiteCd AND PointCd = T.PointCd ) As PointNm	");
    strSql.append("\n").append(" 				  	, Point																									");
    strSql.append("\n").append(" 				  	, TO_CHAR(PointDate,'YYYYMMDDHH24MISS') PointDate								");
    strSql.append("\n").append(" 				  	, RetnFl																								");
    strSql.append("\n").append(" 				  	, RetnDesc																							");
    strSql.append("\n").append(" 				  	, CnclFl																								");
    strSql.append("\n").append(" 				  	, TO_CHAR(CnclDate,'YYYYMMDDHH24MISS') CnclDate									");
    strSql.append("\n").append(" 				  	, AddCnt																								");
    strSql.append("\n").append(" 				  	, RegId																									");
    strSql.append("\n").append(" 				  	, TO_CHAR(FstRegDate,'YYYYMMDD') RegDate								");
    strSql.append("\n").append(" 				 	FROM " + memInfo.tableNm6 + " T													");
    strSql.append("\n").append("			 	  WHERE SiteCd =  ? 																						");    
    strSql.append("\n").append("			 	  	AND CstmId = ?  																					");
    // seq is bound with setLong, so a non-blank value must convert to a long.
    if(!info.isSpace("seq"))
    strSql.append("\n").append("			 	  	AND Seq = ?  																							");
    if(!info.isSpace("pointCd"))
    strSql.append("\n").append("			 	  	AND PointCd = ?  																					");
    // The window clause is added only for __termCd "D", "M" or "Y"; any other code adds nothing.
    // With __pointDate (YYYYMMDD text) the window is that value's day, month or year; without it,
    // the window is SYSDATE's.
    if(!info.isSpace("__termCd"))
    {
    	if ( !info.isSpace("__pointDate") )
    	{
	    	// Both sides are formatted with the same mask, so the comparison is between strings:
	    	// "D" compares YYYYMMDD, "M" YYYYMM, "Y" YYYY.
	    	if(CmUtil.nullTrim(info.getString( "__termCd" )).equals("D"))
	    		strSql.append("\n").append("			   AND TO_CHAR(PointDate,'YYYYMMDD') = TO_CHAR(TO_DATE(?,'YYYYMMDD'),'YYYYMMDD')	");
	    	else if(CmUtil.nullTrim(info.getString( "__termCd" )).equals("M"))
	    		strSql.append("\n").append("			   AND TO_CHAR(PointDate,'YYYYMM') = TO_CHAR(TO_DATE(?,'YYYYMMDD'),'YYYYMM')			");
	    	else if(CmUtil.nullTrim(info.getString( "__termCd" )).equals("Y"))
	    		strSql.append("\n").append("			   AND TO_CHAR(PointDate,'YYYY') = TO_CHAR(TO_DATE(?,'YYYYMMDD'),'YYYY')					");
	    } else {
		    if(CmUtil.nullTrim(info.getString( "__termCd" )).equals("D"))
		      strSql.append("\n").append("			   AND TO_CHAR(PointDate,'YYYYMMDD') = TO_CHAR(SYSDATE,'YYYYMMDD')	");
		    else if(CmUtil.nullTrim(info.getString( "__termCd" )).equals("M"))
		      strSql.append("\n").append("			   AND TO_CHAR(PointDate,'YYYYMM') = TO_CHAR(SYSDATE,'YYYYMM')			");
		    else if(CmUtil.nullTrim(info.getString( "__termCd" )).equals("Y"))
		      strSql.append("\n").append("			   AND TO_CHAR(PointDate,'YYYY') = TO_CHAR(SYSDATE,'YYYY')				");
	    }
    }

    try {
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      if(!info.isSpace("seq"))
      pstmt.setLong(index++, info.getLong("seq"      ));
      if(!info.isSpace("pointCd"))
      pstmt.setString(index++, info.getString("pointCd"      ));
      // period date, only when a day/month/year filter was appended
      if(!info.isSpace("__termCd") && !info.isSpace("__pointDate")) {
        // The date is bound only under the same three conditions that appended a placeholder:
        // non-blank __termCd, non-blank __pointDate and a code of D, M or Y. The SYSDATE forms
        // have no placeholder.
        String termCd = CmUtil.nullTrim(info.getString( "__termCd" ));
        if(termCd.equals("D") || termCd.equals("M") || termCd.equals("Y"))
        pstmt.setString(index++, info.getString("__pointDate"      ));
      }

      rs = pstmt.executeQuery();
      // makeEntity receives the rows of this query and its result is cast to MemberPointEntity.
      result = (MemberPointEntity)DAOHelper.makeEntity(rs, "com.evbedex.member.entity.MemberPointEntity");

    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_POINT_INFO_SELECT", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }

    return result;
  }

  /**
   * Counts the site's members per total-point range.
   * @param info UFORequest
   * @return Hashtable
   * @throws UFOException
   */
  public Hashtable searchSitePointStat(UFORequest info) throws UFOException {
    // Counts a site's members by their point totals, across itemCnt consecutive ranges, and
    // returns one aggregate row.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Hashtable   result = null;
    int			i = 0;
    // range start, range width and number of ranges
    long 		mark = info.getLong("startPnt");
    long 		interval = info.getLong("interval");
    int			itemCnt = info.getInt("itemCnt");
    
    StringBuffer strSql = new StringBuffer();
    
    strSql.append("\n").append(" 		  	 SELECT /* SITE_POINT_STATISTICS */						");
    // Blank gives the SELECT list a first item, so each generated range column can begin with a
    // comma.
    strSql.append("\n").append(" 				  	'' AS Blank																						");
    // For each range i the outer query sums its CASEi flags into column Casei, the number of
    // members in that range. NVL turns a sum over no rows into 0.
    for(i=0; i<itemCnt; i++ )
  		strSql.append("\n").append(" 				, NVL(SUM( CASE" + (i+1) + " ),0) AS Case" + (i+1) + "		    	");    
    // TOTAL counts every per-member row. A member whose total is at most startPnt gets 0 in every
    // CASE flag, so it counts toward TOTAL but toward no range.
    strSql.append("\n").append(" 				  	, COUNT(*)  AS TOTAL																	");    
    strSql.append("\n").append(" 				 	FROM ( 																								");
    strSql.append("\n").append(" 						SELECT																							");
    strSql.append("\n").append(" 						  	'' As Blank																				");
    // Bounds are written into the SQL as numeric literals, and mark advances by interval per
    // range. Example: startPnt 0, interval 100 and itemCnt 3 produce CASE1 for 1 <= total <= 100,
    // CASE2 for 101 <= total <= 200 and CASE3 for 201 <= total. With itemCnt 0 the query returns
    // only Blank and TOTAL.
    for(i=0; i<itemCnt; i++ )
    {
    	// Only the last range has no upper bound, so it takes every total above its start.
    	// Example: itemCnt 1 and startPnt 500 give one column for totals of 501 and more.
    	if (  (i+1) == itemCnt) { // last range has no upper bound
    		strSql.append("\n").append(" 						, CASE WHEN " + (mark+1) + " <= S.TotalPoint THEN 1 ELSE 0 END AS CASE" + (i+1) );
    	} else {
      	strSql.append("\n").append(" 						, CASE WHEN " + (mark+1) + " <= S.TotalPoint AND S.TotalPoint <= " + (mark+interval) + " THEN 1 ELSE 0 END AS CASE" + (i+1) );
    	}
    	// mark moves by interval after each range, so each range starts one above the previous
    	// range's upper bound and no total is counted twice.
    	mark = mark+interval;
  	}
    strSql.append("\n").append(" 						FROM (																			");
    strSql.append("\n").append(" 							SELECT 																		");
    // The innermost query gives one total per member, summing effective values with the same rule
    // as getMemTotalPoint.
    strSql.append("\n").append(" 							  	A.CstmId, SUM( DECODE(A.CnclFl, 'Y', 0, DECODE(A.RetnFl, 'Y', -A.Point, A.Point * DECODE(B.CatCd, 'TRM', LEAST(A.AddCnt, B.Count), 1)))) AS TotalPoint	");
    // Joining tableNm1 on CstmId keeps only entries whose member has a row there; that table also
    // supplies Sex for the optional filter.
    strSql.append("\n").append(" 						   FROM " + memInfo.tableNm6 + " A, " + memInfo.tableNm7 + " B, " + memInfo.tableNm1 + " C		");
    strSql.append("\n").append(" 						   WHERE A.SiteCd = B.SiteCd			");
    strSql.append("\n").append(" 						   AND A.PointCd = B.PointCd 				");
    strSql.append("\n").append(" 						   AND A.CstmId = C.CstmId						");    
    strSql.append("\n").append(" 						   AND A.SiteCd = ?									");
    // The Sex clause and its bind both depend on the same isSpace test, and siteCd is always
    // placeholder 1.
    if(!info.isSpace("sex"))
    strSql.append("\n").append(" 						   AND C.Sex = ?										");
    strSql.append("\n").append(" 			 	  		   GROUP BY A.CstmId										");
    strSql.append("\n").append("			 	 		) S 																					");
    strSql.append("\n").append("					) T 																							");
 
    try {
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      if(!info.isSpace("sex"))
      pstmt.setString(index++, info.getString("sex"      ));

      rs = pstmt.executeQuery();
      // The single aggregate row is returned through DAOHelper.makeEntity(rs) as a Hashtable, not
      // mapped to an entity class.
      result = DAOHelper.makeEntity(rs);
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]SITE_POINT_STATISTICS", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }
    return result;
  }
  
  /**
   * Returns the next point sequence for the member.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int getNewSeq(UFORequest info) throws UFOException {
    // Returns one past the highest Seq for the member at the site, or 1 when the member has no
    // entries there. A caller can pass it as seq to insertMemPointInfo.
    PreparedStatement   pstmt     = null;
    ResultSet           rs        = null;
    int                 result    = 0;
    StringBuffer        strSql    = new StringBuffer();

    strSql.append("\n").append("SELECT /* NEW_SEQ */ NVL(MAX(Seq),0)+1 AS Seq FROM " + memInfo.tableNm6 + " WHERE SiteCd = ? AND CstmId = ? 	");

    try {
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));

      rs = pstmt.executeQuery();
      // MAX over no rows gives null, so NVL turns it into 0 and the result is 1.
      result = DAOHelper.getScalarInt(rs);
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]NEW_SEQ", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }
    return result;
  }
  
  /**
   * Inserts a member point entry.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int insertMemPointInfo(UFORequest info) throws UFOException {
    // Adds one point entry. seq must come from the request, for example from getNewSeq, since the
    // insert does not generate it.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append("			INSERT /* MEMBER_POINT_INFO_INSERT */ INTO " + memInfo.tableNm6 + " (	");
    strSql.append("\n").append(" 				  	SiteCd																									");
    strSql.append("\n").append(" 				  	, CstmId																								");
    strSql.append("\n").append(" 				  	, Seq																										");
    strSql.append("\n").append(" 				  	, PointCd																								");
    strSql.append("\n").append(" 				  	, Point																									");    
    strSql.append("\n").append(" 				  	, PointDate																							");
    strSql.append("\n").append(" 				  	, RetnFl																								");
    strSql.append("\n").append(" 				  	, RetnDesc																							");
    strSql.append("\n").append(" 				  	, CnclFl																								");
    strSql.append("\n").append(" 				  	, CnclDate																							");
    strSql.append("\n").append(" 				  	, AddCnt																								");
    strSql.append("\n").append("					  , FstRegDate, RegId																			");    
    strSql.append("\n").append("					  , FnlModDate, ModId																			");    
    strSql.append("\n").append(" 		) VALUES (																										");
    // Placeholders map in order to SiteCd, CstmId, Seq, PointCd and Point. PointDate takes
    // SYSDATE, then RetnFl and RetnDesc, then CnclFl. CnclDate is NULL and AddCnt follows.
    strSql.append("\n").append(" 			 ?, ?, ?, ?, ?, SYSDATE, ?, ?, ?, NULL, ?														");
    strSql.append("\n").append(" 			 , SYSDATE, ?, SYSDATE, ?																						");
    strSql.append("\n").append("			)																														");

    try {
      pstmt = con.prepareStatement(strSql.toString());

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      // seq is bound as a long and point as an int, so both request values must convert to
      // numbers.
      pstmt.setLong(index++, info.getLong("seq"      ));
      pstmt.setString(index++, info.getString("pointCd"      ));
      pstmt.setInt(index++, info.getInt("point"      ));
      pstmt.setString(index++, info.getString("retnFl"      ));
      pstmt.setString(index++, info.getString("retnDesc"      ));
      // Every new entry starts uncancelled with AddCnt 1, whatever the request holds. A 'TRM'
      // entry therefore starts with a multiplier of LEAST(1, Count).
      pstmt.setString(index++, "N"      );
      pstmt.setInt(index++, 1      );
      // The current login id is written as both RegId and ModId, matching the other inserts.
      pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
      pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));

      result = pstmt.executeUpdate();
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_POINT_INFO_INSERT", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }

    return result;
  }

  /**
   * Updates a member point entry: return, cancel and add-count fields.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int updateMemPointInfo(UFORequest info) throws UFOException {
    // Changes return and cancel state and the add count of one entry, keyed by site, member and
    // Seq.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append(" 		 UPDATE /* MEMBER_POINT_INFO_UPDATE */ " + memInfo.tableNm6 + " SET		");
    // This no-op assignment lets each optional SET item begin with a comma.
    strSql.append("\n").append(" 			 		PointCd			= PointCd																					");
    if(info.isExist("retnFl"))
    strSql.append("\n").append(" 			 		, RetnFl		= ?																								");
    if(info.isExist("retnDesc"))
    strSql.append("\n").append(" 			 		, RetnDesc	= ?																								");
    // A cnclFl of "Y" also stamps CnclDate with SYSDATE, and "N" clears CnclDate. Any other value
    // changes neither column and binds nothing. nullTrim is applied before comparing, so spaces
    // around the letter are ignored.
    if(info.isExist("cnclFl") && CmUtil.nullTrim(info.getString("cnclFl")).equals("Y")) {
    strSql.append("\n").append(" 			 		, CnclFl		= ?																								");
    strSql.append("\n").append(" 			 		, CnclDate	= SYSDATE																				");
    } else if(info.isExist("cnclFl") && CmUtil.nullTrim(info.getString("cnclFl")).equals("N")) {
    strSql.append("\n").append(" 			 		, CnclFl		= ?																								");
    strSql.append("\n").append(" 			 		, CnclDate	= NULL																					");    	
    }
    // Only the sign of addCnt matters: any positive value adds exactly 1 and any negative value
    // subtracts exactly 1. Example: addCnt 5 still gives AddCnt + 1. Zero changes nothing, and no
    // placeholder is used.
    if(info.isExist("addCnt")) {
      	if (info.getInt("addCnt")>0) // increase
      strSql.append("\n").append(" 			 		, AddCnt		= AddCnt + 1																			");
      	else if (info.getInt("addCnt")<0) // decrease
      strSql.append("\n").append(" 			 		, AddCnt		= AddCnt - 1																			");
    }
    strSql.append("\n").append("		 			, FnlModDate= SYSDATE																						");
    strSql.append("\n").append("		 			, ModId			= ?																							"); 
    strSql.append("\n").append("			 	  WHERE SiteCd =  ? 																						");
    strSql.append("\n").append("			  	  	AND CstmId = ?  																					");
    strSql.append("\n").append("			  	  	AND Seq = ?  																							");

    try {
      pstmt = con.prepareStatement(strSql.toString());

      int index = 1;
      // bind parameter
      if(info.isExist("retnFl"))
      pstmt.setString(index++, info.getString("retnFl"      ));
      if(info.isExist("retnDesc"))
      pstmt.setString(index++, info.getString("retnDesc"      ));
      if(info.isExist("cnclFl") && CmUtil.nullTrim(info.getString("cnclFl")).equals("Y"))
      pstmt.setString(index++, info.getString("cnclFl"      ));
      else if(info.isExist("cnclFl") && CmUtil.nullTrim(info.getString("cnclFl")).equals("N"))
      pstmt.setString(index++, info.getString("cnclFl"      ));
      // ModId, siteCd, cstmId and seq are always the last four placeholders, in the order the SQL
      // lists them.
      pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      pstmt.setLong(index++, info.getLong("seq"      ));

      result = pstmt.executeUpdate();
      
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_POINT_INFO_UPDATE", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }
    
    return result;
  }
  
  /**
   * Deletes a member's point entries, or one entry when seq is given.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int deleteMemPointInfo(UFORequest info) throws UFOException {
    // Deletes by site and member. Without seq every point entry of that member at the site is
    // removed; with seq only that entry is.
    PreparedStatement pstmt = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append(" 		 DELETE /* MEMBER_POINT_INFO_DELETE */ FROM  " + memInfo.tableNm6 + " 		");
    strSql.append("\n").append("			 	  WHERE SiteCd =  ? 																						");
    strSql.append("\n").append("			  	  	AND CstmId = ?  																					");
    if(!info.isSpace("seq"))
    strSql.append("\n").append("			  	  	AND Seq = ?  																							");

    try {
      pstmt = con.prepareStatement(strSql.toString());

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      if(!info.isSpace("seq"))
      pstmt.setLong(index++, info.getLong("seq"      ));

      // Returns the number of rows deleted, which can be more than one when seq is blank.
      result = pstmt.executeUpdate();
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_POINT_INFO_DELETE", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
    }

    return result;
  }
  
  /**
   * Lists a member's interests.
   * @param info UFORequest
   * @return Vector
   * @throws UFOException
   */
  public Vector searchMemInterestList(UFORequest info) throws UFOException {
    // Lists a member's interests at a site, newest sequence first, with each base code's name
    // looked up through the database function ufo_getCdNm.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector    result = null;
    StringBuffer strSql = new StringBuffer();
    
    strSql.append("\n").append(" 		  	 SELECT /* MEMBER_INTEREST_INFO_SEARCH */				");
    strSql.append("\n").append(" 				  	SiteCd																							");
    strSql.append("\n").append(" 				  	, CstmId																						");
    strSql.append("\n").append(" 				  	, BaseCd																						");
    // ufo_getCdNm's first argument is a placeholder in the SELECT list, which comes before every
    // WHERE placeholder, so groupCd must be bound first.
    strSql.append("\n").append(" 				  	, ufo_getCdNm(?, BaseCd ) As BaseNm 			");
    strSql.append("\n").append(" 				  	, Seq																								");
    strSql.append("\n").append(" 				  	, Notes1																						");
    strSql.append("\n").append(" 				  	, Notes2																						");
    strSql.append("\n").append(" 				  	, Notes3																						");
    strSql.append("\n").append(" 				  	, Notes4																						");
    strSql.append("\n").append(" 				  	, PointFl																						");
    strSql.append("\n").append(" 				  	, PointSeq																					");
    strSql.append("\n").append(" 				  	, RegId																							");
    strSql.append("\n").append(" 				  	, TO_CHAR(FstRegDate,'YYYYMMDD') RegDate				");
    strSql.append("\n").append(" 				 	FROM " + memInfo.tableNm4 + " 											");
    strSql.append("\n").append("			 	  WHERE SiteCd =  ? 																			");
    strSql.append("\n").append("			 	  	AND CstmId =  ?  																		");
    if(!info.isSpace("baseCd"))
    strSql.append("\n").append("			  	  AND BaseCd = ?  																			");
    // Each notes filter is a substring match: the value is wrapped in % on both sides, so "abc"
    // matches any note containing abc.
    if(!info.isSpace("notes1"))
    strSql.append("\n").append("			 	  	AND Notes1 LIKE '%' || ? || '%' 														");
    if(!info.isSpace("notes2"))
    strSql.append("\n").append("			 	  	AND Notes2 LIKE '%' || ? || '%' 														");
    if(!info.isSpace("notes3"))
    strSql.append("\n").append("			 	  	AND Notes3 LIKE '%' || ? || '%' 														");
    if(!info.isSpace("notes4"))
    strSql.append("\n").append("			 	  	AND Notes4 LIKE '%' || ? || '%' 														");
    if(!info.isSpace("pointFl"))
    strSql.append("\n").append("			  	  AND PointFl = ?  																			");
    strSql.append("\n").append("				 ORDER BY Seq Desc																				");

    try {
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("groupCd"      ));
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      if(!info.isSpace("baseCd"))
      pstmt.setString(index++, info.getString("baseCd"      ));
      if(!info.isSpace("notes1"))
      pstmt.setString(index++, info.getString("notes1"      ));
      if(!info.isSpace("notes2"))
      pstmt.setString(index++, info.getString("notes2"      ));
      if(!info.isSpace("notes3"))
      pstmt.setString(index++, info.getString("notes3"      ));
      if(!info.isSpace("notes4"))
      pstmt.setString(index++, info.getString("notes4"      ));
      if(!info.isSpace("pointFl"))
      pstmt.setString(index++, info.getString("pointFl"      ));

      rs = pstmt.executeQuery();
      // Each row becomes a MemberInterestEntity, named by the class-name string.
      result = DAOHelper.makeVector(rs, "com.evbedex.member.entity.MemberInterestEntity");

    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_INTEREST_INFO_SEARCH", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }

    return result;
  }

    /**
   * Lists a member's interests, one page at a time.
   * @param info UFORequest
   * @return Vector
   * @throws UFOException
   */
  public Vector searchMemInterestListPaging(UFORequest info) throws UFOException {
    // The same interest query as searchMemInterestList, wrapped by createPageStatement to return
    // one page.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector    result = null;
    StringBuffer strSql = new StringBuffer();
    
    strSql.append("\n").append(" 		  	 SELECT /* MEMBER_INTEREST_INFO_SEARCH_PAGE */			");
    strSql.append("\n").append(" 				  	SiteCd																							");
    strSql.append("\n").append(" 				  	, CstmId																						");
    strSql.append("\n").append(" 				  	, BaseCd																						");
    strSql.append("\n").append(" 				  	, ufo_getCdNm(?, BaseCd ) As BaseNm 		");
    strSql.append("\n").append(" 				  	, Seq																								");
    strSql.append("\n").append(" 				  	, Notes1																						");
    strSql.append("\n").append(" 				  	, Notes2																						");
    strSql.append("\n").append(" 				  	, Notes3																						");
    strSql.append("\n").append(" 				  	, Notes4																						");
    strSql.append("\n").append(" 				  	, PointFl																						");
    strSql.append("\n").append(" 				  	, PointSeq																					");
    strSql.append("\n").append(" 				  	, RegId																							");
    strSql.append("\n").append(" 				  	, TO_CHAR(FstRegDate,'YYYYMMDD') RegDate				");
    strSql.append("\n").append(" 				 	FROM " + memInfo.tableNm4 + " 											");
    strSql.append("\n").append("			 	  WHERE SiteCd =  ? 																			");
    strSql.append("\n").append("			 	  	AND CstmId =  ?  																		");
    if(!info.isSpace("baseCd"))
    strSql.append("\n").append("			  	  AND BaseCd = ?  																			");
    if(!info.isSpace("notes1"))
    strSql.append("\n").append("			 	  	AND Notes1 LIKE '%' || ? || '%' 														");
    if(!info.isSpace("notes2"))
    strSql.append("\n").append("			 	  	AND Notes2 LIKE '%' || ? || '%' 														");
    if(!info.isSpace("notes3"))
    strSql.append("\n").append("			 	  	AND Notes3 LIKE '%' || ? || '%' 														");
    if(!info.isSpace("notes4"))
    strSql.append("\n").append("			 	  	AND Notes4 LIKE '%' || ? || '%' 														");
    if(!info.isSpace("pointFl"))
    strSql.append("\n").append("			  	  AND PointFl = ?  																			");
    strSql.append("\n").append("				 ORDER BY Seq Desc																				");

    try {
      // Without pageSize and curPage the first page of 10 rows is returned.
      int    pageSize   = 10;
      int    pageNo     = 1;

      if(info.isExist("pageSize"))
        pageSize = info.getInt("pageSize");
      if(info.isExist("curPage"))
        pageNo   = info.getInt("curPage");

      pstmt = con.prepareStatement(DAOHelper.createPageStatement(strSql.toString()), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setInt(index++, pageSize);
      pstmt.setString(index++, info.getString("groupCd"      ));
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      if(!info.isSpace("baseCd"))
      pstmt.setString(index++, info.getString("baseCd"      ));
      if(!info.isSpace("notes1"))
      pstmt.setString(index++, info.getString("notes1"      ));
      if(!info.isSpace("notes2"))
      pstmt.setString(index++, info.getString("notes2"      ));
      if(!info.isSpace("notes3"))
      pstmt.setString(index++, info.getString("notes3"      ));
      if(!info.isSpace("notes4"))
      pstmt.setString(index++, info.getString("notes4"      ));
      if(!info.isSpace("pointFl"))
      pstmt.setString(index++, info.getString("pointFl"      ));
      pstmt.setInt(index++, pageSize * pageNo);
      pstmt.setInt(index++, pageNo);

      rs = pstmt.executeQuery();
      result = DAOHelper.makeVector(rs, "com.evbedex.member.entity.MemberInterestEntity");

    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_INTEREST_INFO_SEARCH_PAGE", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }

    return result;
  }
  
  /**
   * Counts a member's interests.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int getMemInterestListCnt(UFORequest info) throws UFOException {
    // Counts interests under the same filters as the list methods, for paging.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append(" 		 SELECT /* MEMBER_INTEREST_INFO_SEARCH_COUNT */ 	");
    strSql.append("\n").append(" 		 		COUNT(*) CNT																");
    strSql.append("\n").append(" 		   FROM " + memInfo.tableNm4 + " 											");
    strSql.append("\n").append("			WHERE SiteCd =  ? 																");
    strSql.append("\n").append("			  AND CstmId =  ?  																");
    if(!info.isSpace("baseCd"))
    strSql.append("\n").append("			  AND BaseCd = ?  																");
    if(!info.isSpace("notes1"))
    strSql.append("\n").append("			 	AND Notes1 LIKE '%' || ? || '%' 														");
    if(!info.isSpace("notes2"))
    strSql.append("\n").append("			 	AND Notes2 LIKE '%' || ? || '%' 														");
    if(!info.isSpace("notes3"))
    strSql.append("\n").append("			 	AND Notes3 LIKE '%' || ? || '%' 														");
    if(!info.isSpace("notes4"))
    strSql.append("\n").append("			 	AND Notes4 LIKE '%' || ? || '%' 														");
    if(!info.isSpace("pointFl"))
    strSql.append("\n").append("			  AND PointFl = ?  																");

    try {
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      if(!info.isSpace("baseCd"))
      pstmt.setString(index++, info.getString("baseCd"      ));
      if(!info.isSpace("notes1"))
      pstmt.setString(index++, info.getString("notes1"      ));
      if(!info.isSpace("notes2"))
      pstmt.setString(index++, info.getString("notes2"      ));
      if(!info.isSpace("notes3"))
      pstmt.setString(index++, info.getString("notes3"      ));
      if(!info.isSpace("notes4"))
      pstmt.setString(index++, info.getString("notes4"      ));
      if(!info.isSpace("pointFl"))
      pstmt.setString(index++, info.getString("pointFl"      ));

      rs = pstmt.executeQuery();
      result = DAOHelper.getScalarInt(rs);
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_INTEREST_INFO_SEARCH_COUNT", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }
    return result;
  }
  
   /**
   * Selects one member interest.
   * @param info UFORequest
   * @return MemberInterestEntity
   * @throws UFOException
   */
  public MemberInterestEntity selectMemInterestInfo(UFORequest info) throws UFOException {
    // Reads one interest by its full key: site, member, base code and Seq.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    MemberInterestEntity    result = null;
    StringBuffer strSql = new StringBuffer();
    
    strSql.append("\n").append(" 		  	 SELECT /* MEMBER_INTEREST_INFO_SELECT */					");
    strSql.append("\n").append(" 				  	SiteCd																							");
    strSql.append("\n").append(" 				  	, CstmId																						");
    strSql.append("\n").append(" 				  	, BaseCd																						");
    strSql.append("\n").append(" 				  	, ufo_getCdNm(?, BaseCd ) As BaseNm 			");
    strSql.append("\n").append(" 				  	, Seq																								");
    strSql.append("\n").append(" 				  	, Notes1																						");
    strSql.append("\n").append(" 				  	, Notes2																						");
    strSql.append("\n").append(" 				  	, Notes3																						");
    strSql.append("\n").append(" 				  	, Notes4																						");
    strSql.append("\n").append(" 				  	, PointFl																						");
    strSql.append("\n").append(" 				  	, PointSeq																					");
    strSql.append("\n").append(" 				  	, RegId																							");
    strSql.append("\n").append(" 				  	, TO_CHAR(FstRegDate,'YYYYMMDD') RegDate				");
    strSql.append("\n").append(" 				 	FROM " + memInfo.tableNm4 + " T 										");
    strSql.append("\n").append("			 	  	WHERE SiteCd =  ? 																		");
    strSql.append("\n").append("			 	  	AND CstmId =  ?  																		");
    strSql.append("\n").append("			 	  	AND BaseCd = ? 																			");
    strSql.append("\n").append("			 	  	AND Seq = ?  																				");

    try {
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("groupCd"      ));
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      pstmt.setString(index++, info.getString("baseCd"      ));
      pstmt.setLong(index++, info.getLong("seq"      ));

      rs = pstmt.executeQuery();
      // The result is cast to MemberInterestEntity to match the class name given to makeEntity.
      result = (MemberInterestEntity)DAOHelper.makeEntity(rs, "com.evbedex.member.entity.MemberInterestEntity");

    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_INTEREST_INFO_SELECT", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }

    return result;
  }
  
  /**
   * Inserts a member interest with the next sequence for its base code.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int insertMemInterestInfo(UFORequest info) throws UFOException {
    // Adds one interest. Its Seq is computed inside the INSERT as one past the highest Seq for the
    // same site, member and base code.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append("			INSERT /* MEMBER_INTEREST_INFO_INSERT */ INTO " + memInfo.tableNm4 + " (");
    strSql.append("\n").append(" 				  	SiteCd																									");
    strSql.append("\n").append(" 				  	, CstmId																								");
    strSql.append("\n").append(" 				  	, BaseCd																								");
    strSql.append("\n").append(" 				  	, Seq																										");
    strSql.append("\n").append(" 				  	, Notes1																								");
    strSql.append("\n").append(" 				  	, Notes2																								");
    strSql.append("\n").append(" 				  	, Notes3																								");
    strSql.append("\n").append(" 				  	, Notes4																								");    
    strSql.append("\n").append(" 				  	, PointFl																								");
    strSql.append("\n").append(" 				  	, PointSeq																							");
    strSql.append("\n").append("					  , FstRegDate, RegId																			");    
    strSql.append("\n").append("					  , FnlModDate, ModId																			");    
    strSql.append("\n").append(" 		) VALUES (																										");
    // The subquery numbers interests per base code. Example: existing Seq 1 and 2 for a member's
    // base code make the new row 3, while a base code with no rows starts at 1 through NVL.
    strSql.append("\n").append(" 			 ?, ?, ?, (SELECT /* NEW_SEQ */ NVL(MAX(Seq),0)+1 AS Seq FROM " + memInfo.tableNm4 + " WHERE SiteCd = ? AND CstmId = ? AND BaseCd = ?)	");
    strSql.append("\n").append(" 			 , ?, ?, ?, ?, ?, ?														");
    strSql.append("\n").append(" 			 , SYSDATE, ?, SYSDATE, ?																						");
    strSql.append("\n").append("			)																														");

    try {
      pstmt = con.prepareStatement(strSql.toString());

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      pstmt.setString(index++, info.getString("baseCd"      ));
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      pstmt.setString(index++, info.getString("baseCd"      ));
      pstmt.setString(index++, info.getString("notes1"      ));
      pstmt.setString(index++, info.getString("notes2"      ));
      pstmt.setString(index++, info.getString("notes3"      ));
      pstmt.setString(index++, info.getString("notes4"      ));
      pstmt.setString(index++, info.getString("pointFl"      ));
      // pointSeq is bound as a string, unlike the numeric seq values elsewhere in this class.
      pstmt.setString(index++, info.getString("pointSeq"      ));
      pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
      pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));

      result = pstmt.executeUpdate();
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_INTEREST_INFO_INSERT", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }

    return result;
  }
  
  /**
   * Updates the given fields of a member interest.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int updateMemInterestInfo(UFORequest info) throws UFOException {
    // Changes only the interest columns the request contains, keyed by site, member, base code and
    // Seq.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append(" 		 UPDATE /* MEMBER_INTEREST_INFO_UPDATE */ " + memInfo.tableNm4 + " SET		");
    // This no-op assignment gives the SET list a first item for the comma-led optional columns.
    strSql.append("\n").append(" 			 		BaseCd			= BaseCd																				");
    // isExist decides each column, so a present but empty note is written and an absent one keeps
    // its stored value.
    if(info.isExist("notes1"))
    strSql.append("\n").append(" 			 		, Notes1		= ?																								");
    if(info.isExist("notes2"))
    strSql.append("\n").append(" 			 		, Notes2		= ?																								");
    if(info.isExist("notes3"))
    strSql.append("\n").append(" 			 		, Notes3		= ?																								");
    if(info.isExist("notes4"))
    strSql.append("\n").append(" 			 		, Notes4		= ?																								");    
    if(info.isExist("pointFl"))
    strSql.append("\n").append(" 			 		, PointFl		= ?																								");
    if(info.isExist("pointSeq"))
    strSql.append("\n").append(" 			 		, PointSeq	= ?																								");
    strSql.append("\n").append("		 			, FnlModDate= SYSDATE																						");
    strSql.append("\n").append("		 			, ModId			= ?																							"); 
    strSql.append("\n").append("			 	  WHERE SiteCd =  ? 																						");
    strSql.append("\n").append("			  	  	AND CstmId =  ?  																					");
    strSql.append("\n").append("			  	  	AND BaseCd = ?  																					");
    strSql.append("\n").append("			  	  	AND Seq = ?  																							");

    try {
      pstmt = con.prepareStatement(strSql.toString());

      int index = 1;
      // bind parameter
      if(info.isExist("notes1"))
      pstmt.setString(index++, info.getString("notes1"      ));
      if(info.isExist("notes2"))
      pstmt.setString(index++, info.getString("notes2"      ));
      if(info.isExist("notes3"))
      pstmt.setString(index++, info.getString("notes3"      ));
      if(info.isExist("notes4"))
      pstmt.setString(index++, info.getString("notes4"      ));
      if(info.isExist("pointFl"))
      pstmt.setString(index++, info.getString("pointFl"      ));
      if(info.isExist("pointSeq"))
      pstmt.setString(index++, info.getString("pointSeq"      ));
      // ModId, then the four key values, always follow the optional binds.
      pstmt.setString(index++, LoginHelper.getCurLoginId(info.getRequest()));
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      pstmt.setString(index++, info.getString("baseCd"      ));
      pstmt.setLong(index++, info.getLong("seq"      ));

      result = pstmt.executeUpdate();
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_INTEREST_INFO_UPDATE", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }

    return result;
  }
  
  /**
   * Deletes a member's interests, narrowed by base code and seq when given.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int deleteMemInterestInfo(UFORequest info) throws UFOException {
    // Deletes a member's interests at a site. baseCd narrows to one base code and seq narrows
    // further; with neither, all of the member's interests there go.
    PreparedStatement pstmt = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append(" 		 DELETE /* MEMBER_INTEREST_INFO_DELETE */ FROM  " + memInfo.tableNm4 + " 		");
    strSql.append("\n").append("			 	  WHERE SiteCd =  ? 																						");
    strSql.append("\n").append("			  	  	AND CstmId =  ?  																					");
    if(!info.isSpace("baseCd"))
    strSql.append("\n").append("			  	    AND BaseCd = ?  																					");
    if(!info.isSpace("seq"))
    strSql.append("\n").append("			  	  	AND Seq = ?  																							");

    try {
      pstmt = con.prepareStatement(strSql.toString());

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      // The optional binds repeat the two isSpace tests in clause order, baseCd before seq.
      if(!info.isSpace("baseCd"))
      pstmt.setString(index++, info.getString("baseCd"      ));
      if(!info.isSpace("seq"))
      pstmt.setLong(index++, info.getLong("seq"      ));

      result = pstmt.executeUpdate();
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_INTEREST_INFO_DELETE", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
    }

    return result;
  }

  /**
   * Deletes the member's interests on active family sites other than the given site codes.
   * 
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int deleteSiteMemInterestInfo(UFORequest info) throws UFOException {
    // Removes one member's interests from every site the subquery selects, except the site codes
    // in the siteCd array.
    PreparedStatement pstmt = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append(" 		 DELETE /* MEMBER_INTEREST_INFO_DELETE */ FROM  " + memInfo.tableNm4 + " 		");
    strSql.append("\n").append("			 	  WHERE CstmId = ? 																			");
    // The subquery selects sites in UCOM01MT with FamilyFl and UseFl both 'Y' and either SiteTp
    // 'BRD' or SiteCd 'AAK'. Only interest rows on those sites can be removed.
    strSql.append("\n").append("			 	    AND SiteCd in ( 																				");
    strSql.append("\n").append("			   	   		SELECT SiteCd																			");
    strSql.append("\n").append("			    	  	  FROM UCOM01MT																		");
    strSql.append("\n").append("			    	  	WHERE FamilyFl = 'Y' 																");
    strSql.append("\n").append("			    	  	  AND UseFl = 'Y' 																	");
    strSql.append("\n").append("			    	  	  AND (SiteTp = 'BRD' OR SiteCd = 'AAK') 											");
    strSql.append("\n").append("			    	  	  AND SiteCd NOT IN ( 																");
    // One placeholder is written per array element, the first bare and the rest comma-led.
    // Example: two site codes produce "?" then ", ?".
    for(int i=0; i<info.getArray("siteCd").length; i++)
    {
      if (i == 0)
    strSql.append("\n").append("			    	  	  ?																	 				");
      else
    strSql.append("\n").append("			    	  	  , ? 																 				");
    }
    strSql.append("\n").append("			    	  	  )																	 				");
    strSql.append("\n").append("			  	) 																		 				");

    try {
      pstmt = con.prepareStatement(strSql.toString());

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("cstmId"      ));
      // cstmId takes placeholder 1 and the site codes follow in array order, matching the list
      // built above.
      for(int i=0; i<info.getArray("siteCd").length; i++)
      pstmt.setString(index++, info.getArray("siteCd")[i]);

      // The count covers rows removed across all matching sites.
      result = pstmt.executeUpdate();
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_INTEREST_INFO_DELETE", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
    }

    return result;
  }

  /**
   * Deletes the member's point entries on active family sites other than the given site codes.
   * 
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int deleteSiteMemPointInfo(UFORequest info) throws UFOException {
    // Does for point entries in tableNm6 what deleteSiteMemInterestInfo does for interests:
    // deletes the member's entries on selected family sites outside the given site codes.
    PreparedStatement pstmt = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append(" 		 DELETE /* MEMBER_POINT_INFO_DELETE */ FROM  " + memInfo.tableNm6 + " 		");
    strSql.append("\n").append("			 	  WHERE CstmId = ? 																			");
    strSql.append("\n").append("			 	    AND SiteCd in ( 																				");
    strSql.append("\n").append("			   	   		SELECT SiteCd																			");
    strSql.append("\n").append("			    	  	  FROM UCOM01MT																		");
    strSql.append("\n").append("			    	  	WHERE FamilyFl = 'Y' 																");
    strSql.append("\n").append("			    	  	  AND UseFl = 'Y' 																	");
    strSql.append("\n").append("			    	  	  AND (SiteTp = 'BRD' OR SiteCd = 'AAK') 											");
    strSql.append("\n").append("			    	  	  AND SiteCd NOT IN ( 																");
    // The NOT IN list gets one placeholder per siteCd element, and the bind loop below fills them
    // in the same order after cstmId.
    for(int i=0; i<info.getArray("siteCd").length; i++)
    {
      if (i == 0)
    strSql.append("\n").append("			    	  	  ?																	 				");
      else
    strSql.append("\n").append("			    	  	  , ? 																 				");
    }
    strSql.append("\n").append("			    	  	  )																	 				");
    strSql.append("\n").append("			  	) 																		 				");

    try {
      pstmt = con.prepareStatement(strSql.toString());

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("cstmId"      ));
      for(int i=0; i<info.getArray("siteCd").length; i++)
      pstmt.setString(index++, info.getArray("siteCd")[i]);

      // Returns the number of point entries removed across all matching sites.
      result = pstmt.executeUpdate();
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_POINT_INFO_DELETE", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
    }

    return result;
  }

  /**
   * Counts a member's point entries, optionally limited to a day, month or year.
   * @param info UFORequest
   * @return int
   * @throws UFOException
   */
  public int getMemPointSaveCnt(UFORequest info) throws UFOException {
    // Counts a member's entries at a site under the same seq, point code and period filters as
    // selectMemPointInfo. Example: __termCd "D" with no __pointDate counts only entries whose
    // PointDate falls on the database's current day.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int       result = 0;
    StringBuffer strSql = new StringBuffer();

    strSql.append("\n").append(" 		 SELECT /* MEMBER_POINT_SAVE_COUNT */ 								");
    strSql.append("\n").append(" 		 		COUNT(*) CNT														");
    strSql.append("\n").append(" 		   FROM " + memInfo.tableNm6 + " T 									");
    strSql.append("\n").append("			WHERE SiteCd =  ?  														");
    strSql.append("\n").append("			 	  	AND CstmId = ?  													");
    if(!info.isSpace("seq"))
    strSql.append("\n").append("			 	  	AND Seq = ?  															");
    if(!info.isSpace("pointCd"))
    strSql.append("\n").append("			 	  	AND PointCd = ?  													"); 
    
    // Period handling matches selectMemPointInfo: "D", "M" or "Y" against __pointDate when given,
    // against SYSDATE otherwise, and no clause for other codes.
    if(!info.isSpace("__termCd"))
    {
    	if ( !info.isSpace("__pointDate") )
    	{
	    	if(CmUtil.nullTrim(info.getString( "__termCd" )).equals("D"))
	    		strSql.append("\n").append("			   AND TO_CHAR(PointDate,'YYYYMMDD') = TO_CHAR(TO_DATE(?,'YYYYMMDD'),'YYYYMMDD')	");
	    	else if(CmUtil.nullTrim(info.getString( "__termCd" )).equals("M"))
	    		strSql.append("\n").append("			   AND TO_CHAR(PointDate,'YYYYMM') = TO_CHAR(TO_DATE(?,'YYYYMMDD'),'YYYYMM')			");
	    	else if(CmUtil.nullTrim(info.getString( "__termCd" )).equals("Y"))
	    		strSql.append("\n").append("			   AND TO_CHAR(PointDate,'YYYY') = TO_CHAR(TO_DATE(?,'YYYYMMDD'),'YYYY')					");
	    } else {
		    if(CmUtil.nullTrim(info.getString( "__termCd" )).equals("D"))
		      strSql.append("\n").append("			   AND TO_CHAR(PointDate,'YYYYMMDD') = TO_CHAR(SYSDATE,'YYYYMMDD')	");
		    else if(CmUtil.nullTrim(info.getString( "__termCd" )).equals("M"))
		      strSql.append("\n").append("			   AND TO_CHAR(PointDate,'YYYYMM') = TO_CHAR(SYSDATE,'YYYYMM')			");
		    else if(CmUtil.nullTrim(info.getString( "__termCd" )).equals("Y"))
		      strSql.append("\n").append("			   AND TO_CHAR(PointDate,'YYYY') = TO_CHAR(SYSDATE,'YYYY')				");
	    }
    }    

    try {
      pstmt = con.prepareStatement(strSql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      int index = 1;
      // bind parameter
      pstmt.setString(index++, info.getString("siteCd"      ));
      pstmt.setString(index++, info.getString("cstmId"      ));
      // seq is bound as a long and pointCd as a string, each only when its clause was appended.
      if(!info.isSpace("seq"))
      pstmt.setLong(index++, info.getLong("seq"      ));
      if(!info.isSpace("pointCd"))
      pstmt.setString(index++, info.getString("pointCd"      ));
      // period date, only when a day/month/year filter was appended
      if(!info.isSpace("__termCd") && !info.isSpace("__pointDate")) {
        String termCd = CmUtil.nullTrim(info.getString( "__termCd" ));
        if(termCd.equals("D") || termCd.equals("M") || termCd.equals("Y"))
        pstmt.setString(index++, info.getString("__pointDate"      ));
      }
      
      rs = pstmt.executeQuery();
      // The COUNT row is always present, so the result is 0 when no entry matches.
      result = DAOHelper.getScalarInt(rs);
    } catch (SQLException sqlEx) {
      throw new UFOException(getClass().getName(), "SQL-0100", "[DAO]MEMBER_POINT_SAVE_COUNT", sqlEx);
    } catch (Exception etcEx) {
      throw new UFOException(getClass().getName(), "ETC-0100", "", etcEx);
    } finally {
      closePreparedStatement(pstmt);
      closeResultSet(rs);
    }
    return result;
  }
}
