/*
 * Keeps one scroll position per news id in the NewsReadPosition table, using the DAO session held
 * by BaseApplication. Both save and delete look the row up through findReadPosition first. A null
 * id is a no-op in every method.
 */
package app.util;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.DaoSession;
import cmj.baselibrary.data.NewsReadPosition;
import cmj.baselibrary.data.NewsReadPositionDao;

import java.util.List;

/**
 * 阅读位置存储的helper，用于数据库的增，删，改
 */
public class ReadPositionHelper {

    /**
     * 删除指定newsid的数据
     */
    public static void deleteReadPosition(String newsid){
        if(newsid == null){
            return;
        }
        NewsReadPosition readPosition = findReadPosition(newsid);
        if(readPosition != null) {
            DaoSession session = BaseApplication.getInstance().getDaoSession();
            NewsReadPositionDao positionDao = session.getNewsReadPositionDao();
            positionDao.delete(readPosition);
        }
    }

    /**
     * 若表中已有newsid相同的，则更改其记录的位置，否者新增一条记录
     */
    public static void saveReadPosition(NewsReadPosition savenewsid){
        if(savenewsid == null){
            return;
        }
        // An object whose news id is null finds nothing here, so it is inserted as a new row.
        NewsReadPosition readPosition = findReadPosition(savenewsid.getNewsid());
        if(readPosition != null){
            // Only scrollY is copied onto the stored row; the passed object itself is not written
            // in this branch.
            readPosition.setScrollY(savenewsid.getScrollY());
            DaoSession session = BaseApplication.getInstance().getDaoSession();
            NewsReadPositionDao positionDao = session.getNewsReadPositionDao();

            positionDao.update(readPosition);
        }else{
            DaoSession session = BaseApplication.getInstance().getDaoSession();
            NewsReadPositionDao positionDao = session.getNewsReadPositionDao();

            positionDao.insert(savenewsid);
        }
    }

    /**
     * 查找指定newsid的记录
     */
    public static NewsReadPosition findReadPosition(String newsid){
        if(newsid == null){
            return null;
        }
        DaoSession session = BaseApplication.getInstance().getDaoSession();
        NewsReadPositionDao positionDao = session.getNewsReadPositionDao();
        // If several rows share an id, only the first returned is used, so delete removes that one
        // row and save updates only it.
        List<NewsReadPosition> list = positionDao.queryBuilder().where(NewsReadPositionDao.Properties.Newsid.eq(newsid)).list();
        if(list != null && list.size() > 0){
            return list.get(0);
        }else{
            return null;
        }
    }
}
