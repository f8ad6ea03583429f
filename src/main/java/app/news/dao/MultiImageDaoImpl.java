package app.news.dao;

import android.database.Cursor;

import app.news.model.MultiImageEntity;
import h.a.a.a.a_2;
import i.a0.a.d;
import i.a0.a.f;
import i.y.b;
import i.y.c;
import i.y.i_2;
import i.y.k_2;
import i.y.n_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Row access for MultiImageTable. Every statement lists the same eighteen columns in one order,
 * and the binders below depend on that order.
 */
public final class MultiImageDaoImpl implements NewsRowSource {
  public final i_2 database;

  public final c<MultiImageEntity> insertAdapter;

  public final b<MultiImageEntity> updateAdapter;

  public final n_2 deleteStatement;

  public MultiImageDaoImpl(i_2 __db) {
    this.database = __db;
    this.insertAdapter = new c<MultiImageEntity>(__db) {
      @Override
      public String c() {
        // On a constraint conflict SQLite deletes the old row and inserts this one rather than
        // failing. Placeholders 1 to 18 follow the column list, so a new column must be added to
        // the list and the binder at the same position.
        return "INSERT OR REPLACE INTO `MultiImageTable` (`id`,`Title`,`link`,`ImageUrl`,`FullNews`,`Date`,`Time`,`ToDate`,`Type`,`Site`,`STATUS`,`Date_Time`,`category`,`CATE`,`LOGO`,`ViewType`,`YoutubeLinks`,`MultiImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(f stmt, MultiImageEntity value) {
        // Each null field is bound as SQL NULL. The ? keeps its position, so later indexes stay
        // aligned.
        if (value.id == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.id);
        }
        if (value.title == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.title);
        }
        if (value.link == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.link);
        }
        if (value.imgUrl == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.imgUrl);
        }
        if (value.fullNews == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.fullNews);
        }
        if (value.date == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.date);
        }
        if (value.time == null) {
          stmt.a(7);
        } else {
          stmt.a(7, value.time);
        }
        if (value.toDate == null) {
          stmt.a(8);
        } else {
          stmt.a(8, value.toDate);
        }
        if (value.type == null) {
          stmt.a(9);
        } else {
          stmt.a(9, value.type);
        }
        if (value.site == null) {
          stmt.a(10);
        } else {
          stmt.a(10, value.site);
        }
        if (value.status == null) {
          stmt.a(11);
        } else {
          stmt.a(11, value.status);
        }
        if (value.datetime == null) {
          stmt.a(12);
        } else {
          stmt.a(12, value.datetime);
        }
        if (value.category == null) {
          stmt.a(13);
        } else {
          stmt.a(13, value.category);
        }
        if (value.cate == null) {
          stmt.a(14);
        } else {
          stmt.a(14, value.cate);
        }
        if (value.logo == null) {
          stmt.a(15);
        } else {
          stmt.a(15, value.logo);
        }
        if (value.viewType == null) {
          stmt.a(16);
        } else {
          stmt.a(16, value.viewType);
        }
        if (value.ytbLink == null) {
          stmt.a(17);
        } else {
          stmt.a(17, value.ytbLink);
        }
        if (value.groupImg == null) {
          stmt.a(18);
        } else {
          stmt.a(18, value.groupImg);
        }
      }
    };
    this.updateAdapter = new b<MultiImageEntity>(__db) {
      @Override
      public String c() {
        // On a constraint conflict the clashing row is replaced rather than the update failing.
        return "UPDATE OR REPLACE `MultiImageTable` SET `id` = ?,`Title` = ?,`link` = ?,`ImageUrl` = ?,`FullNews` = ?,`Date` = ?,`Time` = ?,`ToDate` = ?,`Type` = ?,`Site` = ?,`STATUS` = ?,`Date_Time` = ?,`category` = ?,`CATE` = ?,`LOGO` = ?,`ViewType` = ?,`YoutubeLinks` = ?,`MultiImage` = ? WHERE `id` = ?";
      }

      @Override
      public void a(f stmt, MultiImageEntity value) {
        // Positions 1 to 18 match the SET list, as in the insert binder. Position 19 feeds WHERE
        // id.
        if (value.id == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.id);
        }
        if (value.title == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.title);
        }
        if (value.link == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.link);
        }
        if (value.imgUrl == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.imgUrl);
        }
        if (value.fullNews == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.fullNews);
        }
        if (value.date == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.date);
        }
        if (value.time == null) {
          stmt.a(7);
        } else {
          stmt.a(7, value.time);
        }
        if (value.toDate == null) {
          stmt.a(8);
        } else {
          stmt.a(8, value.toDate);
        }
        if (value.type == null) {
          stmt.a(9);
        } else {
          stmt.a(9, value.type);
        }
        if (value.site == null) {
          stmt.a(10);
        } else {
          stmt.a(10, value.site);
        }
        if (value.status == null) {
          stmt.a(11);
        } else {
          stmt.a(11, value.status);
        }
        if (value.datetime == null) {
          stmt.a(12);
        } else {
          stmt.a(12, value.datetime);
        }
        if (value.category == null) {
          stmt.a(13);
        } else {
          stmt.a(13, value.category);
        }
        if (value.cate == null) {
          stmt.a(14);
        } else {
          stmt.a(14, value.cate);
        }
        if (value.logo == null) {
          stmt.a(15);
        } else {
          stmt.a(15, value.logo);
        }
        if (value.viewType == null) {
          stmt.a(16);
        } else {
          stmt.a(16, value.viewType);
        }
        if (value.ytbLink == null) {
          stmt.a(17);
        } else {
          stmt.a(17, value.ytbLink);
        }
        if (value.groupImg == null) {
          stmt.a(18);
        } else {
          stmt.a(18, value.groupImg);
        }
        // The id is bound a second time for the WHERE clause. A null id binds NULL, and id = NULL
        // never matches, so nothing is updated.
        if (value.id == null) {
          stmt.a(19);
        } else {
          stmt.a(19, value.id);
        }
      }
    };
    this.deleteStatement = new n_2(__db) {
      @Override
      public String c() {
        return "DELETE FROM MultiImageTable WHERE id=?";
      }
    };
    // Created but not kept.
    new n_2(__db) {
      @Override
      public String c() {
        return "DELETE FROM MultiImageTable";
      }
    };
  }

  /**
   * Binds the id into the kept delete statement and returns the int that execution yields.
   */
  @Override
  public int deleteById(int id) {
    database.b();
    d stmt = deleteStatement.a();
    stmt.a(1, id);
    database.c();
    i.a0.a.g.f execStmt = (i.a0.a.g.f) stmt;
    // database.m() is reached only if execution did not throw. The finally block always runs
    // database.e() and hands the statement back.
    try {
      final int _result = execStmt.a();
      database.m();
      return _result;
    } finally {
      database.e();
      // Release the shared statement if it is the one held by deleteStatement.
      if (stmt == deleteStatement.c) {
        deleteStatement.a.set(false);
      }
    }
  }

  @Override
  public List<MultiImageEntity> getAll() {
    // Date_Time is compared through datetime() rather than as raw text. Values datetime() cannot
    // parse become NULL, and SQLite sorts NULL last in this descending order.
    final String _sql = "SELECT * FROM MultiImageTable ORDER BY datetime(Date_Time) DESC";
    final k_2 _statement = k_2.a(_sql, 0);
    database.b();
    final Cursor _cursor = i.y.q.b.a(database, _statement, false, null);
    try {
      // Indexes are looked up by name, so the order of columns that SELECT * returns does not
      // matter here.
      final int _cursorIndexOfId = a_2.a(_cursor, "id");
      final int _cursorIndexOfTitle = a_2.a(_cursor, "Title");
      final int _cursorIndexOfLink = a_2.a(_cursor, "link");
      final int _cursorIndexOfImgUrl = a_2.a(_cursor, "ImageUrl");
      final int _cursorIndexOfFullNews = a_2.a(_cursor, "FullNews");
      final int _cursorIndexOfDate = a_2.a(_cursor, "Date");
      final int _cursorIndexOfTime = a_2.a(_cursor, "Time");
      final int _cursorIndexOfToDate = a_2.a(_cursor, "ToDate");
      final int _cursorIndexOfType = a_2.a(_cursor, "Type");
      final int _cursorIndexOfSite = a_2.a(_cursor, "Site");
      final int _cursorIndexOfStatus = a_2.a(_cursor, "STATUS");
      final int _cursorIndexOfDatetime = a_2.a(_cursor, "Date_Time");
      final int _cursorIndexOfCategory = a_2.a(_cursor, "category");
      final int _cursorIndexOfCate = a_2.a(_cursor, "CATE");
      final int _cursorIndexOfLogo = a_2.a(_cursor, "LOGO");
      final int _cursorIndexOfViewType = a_2.a(_cursor, "ViewType");
      final int _cursorIndexOfYtbLink = a_2.a(_cursor, "YoutubeLinks");
      final int _cursorIndexOfGroupImg = a_2.a(_cursor, "MultiImage");
      final List<MultiImageEntity> _result = new ArrayList<MultiImageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MultiImageEntity _item;
        _item = new MultiImageEntity();
        final Integer _tmpId;
        // id and ViewType go through isNull so a NULL column stays null instead of becoming a
        // number. The string columns come back as null directly.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.fullNews = _cursor.getString(_cursorIndexOfFullNews);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.time = _cursor.getString(_cursorIndexOfTime);
        _item.toDate = _cursor.getString(_cursorIndexOfToDate);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.site = _cursor.getString(_cursorIndexOfSite);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.datetime = _cursor.getString(_cursorIndexOfDatetime);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.cate = _cursor.getString(_cursorIndexOfCate);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        final Integer _tmpViewType;
        if (_cursor.isNull(_cursorIndexOfViewType)) {
          _tmpViewType = null;
        } else {
          _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        }
        _item.viewType = _tmpViewType;
        _item.ytbLink = _cursor.getString(_cursorIndexOfYtbLink);
        _item.groupImg = _cursor.getString(_cursorIndexOfGroupImg);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public List<MultiImageEntity> getByTitle(String title) {
    // A null title binds NULL. Title = NULL never matches in SQL, so the result is then an empty
    // list. Rows whose Date_Time datetime() cannot parse sort first in this ascending order.
    final String _sql = "SELECT * FROM MultiImageTable WHERE Title=? ORDER BY datetime(Date_Time) ASC";
    final k_2 _statement = k_2.a(_sql, 1);
    if (title == null) {
      _statement.a(1);
    } else {
      _statement.a(1, title);
    }
    database.b();
    final Cursor _cursor = i.y.q.b.a(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.a(_cursor, "id");
      final int _cursorIndexOfTitle = a_2.a(_cursor, "Title");
      final int _cursorIndexOfLink = a_2.a(_cursor, "link");
      final int _cursorIndexOfImgUrl = a_2.a(_cursor, "ImageUrl");
      final int _cursorIndexOfFullNews = a_2.a(_cursor, "FullNews");
      final int _cursorIndexOfDate = a_2.a(_cursor, "Date");
      final int _cursorIndexOfTime = a_2.a(_cursor, "Time");
      final int _cursorIndexOfToDate = a_2.a(_cursor, "ToDate");
      final int _cursorIndexOfType = a_2.a(_cursor, "Type");
      final int _cursorIndexOfSite = a_2.a(_cursor, "Site");
      final int _cursorIndexOfStatus = a_2.a(_cursor, "STATUS");
      final int _cursorIndexOfDatetime = a_2.a(_cursor, "Date_Time");
      final int _cursorIndexOfCategory = a_2.a(_cursor, "category");
      final int _cursorIndexOfCate = a_2.a(_cursor, "CATE");
      final int _cursorIndexOfLogo = a_2.a(_cursor, "LOGO");
      final int _cursorIndexOfViewType = a_2.a(_cursor, "ViewType");
      final int _cursorIndexOfYtbLink = a_2.a(_cursor, "YoutubeLinks");
      final int _cursorIndexOfGroupImg = a_2.a(_cursor, "MultiImage");
      final List<MultiImageEntity> _result = new ArrayList<MultiImageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MultiImageEntity _item;
        _item = new MultiImageEntity();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.fullNews = _cursor.getString(_cursorIndexOfFullNews);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.time = _cursor.getString(_cursorIndexOfTime);
        _item.toDate = _cursor.getString(_cursorIndexOfToDate);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.site = _cursor.getString(_cursorIndexOfSite);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.datetime = _cursor.getString(_cursorIndexOfDatetime);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.cate = _cursor.getString(_cursorIndexOfCate);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        final Integer _tmpViewType;
        if (_cursor.isNull(_cursorIndexOfViewType)) {
          _tmpViewType = null;
        } else {
          _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        }
        _item.viewType = _tmpViewType;
        _item.ytbLink = _cursor.getString(_cursorIndexOfYtbLink);
        _item.groupImg = _cursor.getString(_cursorIndexOfGroupImg);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  /**
   * Returns 0 when no row matches, so a caller cannot tell a missing row from a row whose id is 0.
   */
  @Override
  public int findId(String group, String title) {
    // Both conditions must hold. A null group or title binds NULL, which never compares equal, so
    // the result is then 0. With several matches, LIMIT 1 and no ORDER BY leave unspecified which
    // id comes back.
    final String _sql = "SELECT id FROM MultiImageTable WHERE MultiImage= ? AND title= ? LIMIT 1";
    final k_2 _statement = k_2.a(_sql, 2);
    if (group == null) {
      _statement.a(1);
    } else {
      _statement.a(1, group);
    }
    if (title == null) {
      _statement.a(2);
    } else {
      _statement.a(2, title);
    }
    database.b();
    final Cursor _cursor = i.y.q.b.a(database, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
