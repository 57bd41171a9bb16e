-- Sample public goods for src/main/assets/publicgoods.db (the table of LocalPublicGoodsDao, schema version of DaoMaster).
-- Rebuild: rm -f src/main/assets/publicgoods.db && sqlite3 src/main/assets/publicgoods.db < scripts/publicgoods.sql
PRAGMA page_size = 1024;
PRAGMA user_version = 13;
CREATE TABLE 'publicgoods' ('GOODSID' TEXT PRIMARY KEY NOT NULL, 'GOODSNAME' TEXT, 'GOODSNAMESPELL' TEXT,
  'GOODSNAMEALEPH' TEXT, 'COMPANYNAME' TEXT, 'COMPANYNAMESPELL' TEXT, 'CATEGORY' TEXT, 'SUBCATEGORY' TEXT,
  'PROVINCENAME' TEXT, 'CITYNAME' TEXT, 'PRIMARYUNIT' TEXT, 'SUBUNIT' TEXT);
INSERT INTO publicgoods VALUES ('1', '10%吡虫啉可湿性粉剂', 'bichonglin', 'bcl', '示例农化有限公司', 'shilinonghua', '农药', '杀虫剂', '江苏省', '南京市', '袋', 'g');
INSERT INTO publicgoods VALUES ('2', '80%代森锰锌可湿性粉剂', 'daisenmengxin', 'dsmx', '示例植保有限公司', 'shilizhibao', '农药', '杀菌剂', '山东省', '济南市', '袋', 'g');
INSERT INTO publicgoods VALUES ('3', '草甘膦水剂', 'caoganlin', 'cgl', '示例农化有限公司', 'shilinonghua', '农药', '除草剂', '江苏省', '南京市', '瓶', 'mL');
INSERT INTO publicgoods VALUES ('4', '硫酸钾复合肥', 'liusuanjiafuhefei', 'lsjfhf', '示例肥业有限公司', 'shilifeiye', '化肥', '复合肥', '湖北省', '武汉市', '袋', 'kg');
INSERT INTO publicgoods VALUES ('5', '郑单958', 'zhengdan', 'zd', '示例种业有限公司', 'shilizhongye', '种子', '玉米种子', '河南省', '郑州市', '袋', 'kg');
