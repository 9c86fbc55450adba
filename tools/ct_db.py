#!/usr/bin/env python3
"""Builds src/main/assets/ct.db, the read-only area database of AddAddress (util/AreaDao):
T_Province(ProSort, ProName), T_City(CitySort, CityName, ProId = ProSort), T_Zone(ZoneSort, ZoneName, CityId = CitySort).
Usage: python3 tools/ct_db.py [OUT]"""
import os, sqlite3, sys

# province -> city -> districts (a few real ones each), provinces in the national code order
AREAS = [
    ("北京市", [("北京市", ["东城区", "西城区", "朝阳区", "海淀区"])]),
    ("天津市", [("天津市", ["和平区", "河西区", "南开区", "滨海新区"])]),
    ("河北省", [("石家庄市", ["长安区", "桥西区", "新华区"]), ("唐山市", ["路南区", "路北区"]), ("保定市", ["竞秀区", "莲池区"])]),
    ("山西省", [("太原市", ["小店区", "迎泽区", "杏花岭区"]), ("大同市", ["平城区", "云冈区"])]),
    ("内蒙古自治区", [("呼和浩特市", ["新城区", "回民区", "赛罕区"]), ("包头市", ["昆都仑区", "青山区"])]),
    ("辽宁省", [("沈阳市", ["和平区", "沈河区", "皇姑区"]), ("大连市", ["中山区", "西岗区", "甘井子区"])]),
    ("吉林省", [("长春市", ["南关区", "朝阳区", "绿园区"]), ("吉林市", ["船营区", "昌邑区"])]),
    ("黑龙江省", [("哈尔滨市", ["道里区", "南岗区", "香坊区"]), ("齐齐哈尔市", ["龙沙区", "建华区"])]),
    ("上海市", [("上海市", ["黄浦区", "徐汇区", "杨浦区", "闵行区"])]),
    ("江苏省", [("南京市", ["玄武区", "鼓楼区", "栖霞区"]), ("苏州市", ["姑苏区", "吴中区", "虎丘区"]), ("无锡市", ["梁溪区", "滨湖区"])]),
    ("浙江省", [("杭州市", ["上城区", "西湖区", "拱墅区"]), ("宁波市", ["海曙区", "江北区", "鄞州区"]), ("温州市", ["鹿城区", "瓯海区"])]),
    ("安徽省", [("合肥市", ["蜀山区", "包河区", "庐阳区"]), ("芜湖市", ["镜湖区", "鸠江区"])]),
    ("福建省", [("福州市", ["鼓楼区", "台江区", "仓山区"]), ("厦门市", ["思明区", "湖里区", "集美区"])]),
    ("江西省", [("南昌市", ["东湖区", "西湖区", "青山湖区"]), ("九江市", ["浔阳区", "濂溪区"])]),
    ("山东省", [("济南市", ["历下区", "市中区", "历城区"]), ("青岛市", ["市南区", "市北区", "崂山区"])]),
    ("河南省", [("郑州市", ["中原区", "二七区", "金水区"]), ("洛阳市", ["西工区", "洛龙区"])]),
    ("湖北省", [("武汉市", ["江岸区", "武昌区", "洪山区"]), ("宜昌市", ["西陵区", "伍家岗区"])]),
    ("湖南省", [("长沙市", ["芙蓉区", "天心区", "岳麓区"]), ("株洲市", ["天元区", "芦淞区"])]),
    ("广东省", [("广州市", ["越秀区", "海珠区", "天河区"]), ("深圳市", ["罗湖区", "福田区", "南山区"])]),
    ("广西壮族自治区", [("南宁市", ["兴宁区", "青秀区", "西乡塘区"]), ("桂林市", ["秀峰区", "七星区"])]),
    ("海南省", [("海口市", ["秀英区", "龙华区", "美兰区"]), ("三亚市", ["吉阳区", "天涯区"])]),
    ("重庆市", [("重庆市", ["渝中区", "江北区", "沙坪坝区", "南岸区"])]),
    ("四川省", [("成都市", ["锦江区", "青羊区", "武侯区"]), ("绵阳市", ["涪城区", "游仙区"])]),
    ("贵州省", [("贵阳市", ["南明区", "云岩区", "花溪区"])]),
    ("云南省", [("昆明市", ["五华区", "盘龙区", "官渡区"])]),
    ("西藏自治区", [("拉萨市", ["城关区", "堆龙德庆区"])]),
    ("陕西省", [("西安市", ["新城区", "碑林区", "雁塔区"]), ("宝鸡市", ["渭滨区", "金台区"])]),
    ("甘肃省", [("兰州市", ["城关区", "七里河区", "安宁区"])]),
    ("青海省", [("西宁市", ["城东区", "城中区", "城西区"])]),
    ("宁夏回族自治区", [("银川市", ["兴庆区", "西夏区", "金凤区"])]),
    ("新疆维吾尔自治区", [("乌鲁木齐市", ["天山区", "沙依巴克区", "新市区"])]),
]

out = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), "..", "src", "main", "assets", "ct.db")
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.executescript("""
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');
CREATE TABLE T_Province (ProSort INTEGER PRIMARY KEY, ProName TEXT NOT NULL);
CREATE TABLE T_City (CitySort INTEGER PRIMARY KEY, CityName TEXT NOT NULL, ProId INTEGER NOT NULL);
CREATE TABLE T_Zone (ZoneSort INTEGER PRIMARY KEY, ZoneName TEXT NOT NULL, CityId INTEGER NOT NULL);
CREATE INDEX idx_city_pro ON T_City (ProId);
CREATE INDEX idx_zone_city ON T_Zone (CityId);
""")
city_sort = zone_sort = 0
for pro_sort, (province, cities) in enumerate(AREAS, 1):
    db.execute("INSERT INTO T_Province VALUES (?, ?)", (pro_sort, province))
    for city, zones in cities:
        city_sort += 1
        db.execute("INSERT INTO T_City VALUES (?, ?, ?)", (city_sort, city, pro_sort))
        for zone in zones:
            zone_sort += 1
            db.execute("INSERT INTO T_Zone VALUES (?, ?, ?)", (zone_sort, zone, city_sort))
db.commit()
db.execute("VACUUM")
db.close()
print("%s: %d provinces, %d cities, %d districts" % (out, len(AREAS), city_sort, zone_sort))
