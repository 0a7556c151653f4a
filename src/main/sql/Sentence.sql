-- The sentence database, built into assets db/Sentence.sqlite by the build.
-- type: 0 名言, 1 成语, 2 惯用句, 3 谚语 (Constants.mTitle). <...> marks the part shown in red.
-- category: the tab titles of CategoryViewPagerAdapter that the row is listed under.
-- collected: 0, or the time in milliseconds when the row was collected.
CREATE TABLE Sentence (
    id INTEGER PRIMARY KEY,
    type INTEGER NOT NULL,
    sentence TEXT NOT NULL,
    meaning TEXT,
    pronunciation TEXT,
    japStr TEXT,
    chinaStr TEXT,
    fromwhere TEXT,
    englishStr TEXT,
    collected INTEGER NOT NULL DEFAULT 0,
    category TEXT NOT NULL
);

INSERT INTO Sentence (id, type, sentence, chinaStr, fromwhere, englishStr, category) VALUES
(1, 0, '天才とは1%のひらめきと99%の<努力>である。', '天才是百分之一的灵感加上百分之九十九的汗水。', 'トーマス・エジソン', 'Genius is one percent inspiration and ninety-nine percent perspiration.', '努力,成功'),
(2, 0, '<失敗>したことのない人は、何も新しいことに挑戦したことのない人だ。', '从未犯过错误的人，也从未尝试过任何新事物。', 'アルベルト・アインシュタイン', 'Anyone who has never made a mistake has never tried anything new.', '失败,错误,勇气,开始'),
(3, 0, '人生は自転車に乗るようなものだ。バランスを保つには<走り続けなければならない>。', '人生就像骑自行车，要保持平衡就得不断前进。', 'アルベルト・アインシュタイン', 'Life is like riding a bicycle. To keep your balance you must keep moving.', '人生,坚持'),
(4, 0, '<千里の道>も一歩から。', '千里之行，始于足下。', '老子', NULL, '开始,坚持,努力'),
(5, 0, '<時は金なり>。', '一寸光阴一寸金。', 'ベンジャミン・フランクリン', 'Time is money.', '时间,价值'),
(6, 0, '<学びて思わざれば>則ち罔し。', '学而不思则罔。', '孔子', NULL, '学习,方法'),
(7, 0, '<失敗>は成功のもと。', '失败是成功之母。', NULL, NULL, '失败,成功,错误'),
(8, 0, '<勇気>とは恐怖に抵抗することであり、恐怖がないことではない。', '勇气是抵抗恐惧、掌控恐惧，而不是没有恐惧。', 'マーク・トウェイン', 'Courage is resistance to fear, mastery of fear, not absence of fear.', '勇气,人生'),
(9, 0, '明日死ぬかのように生きよ。永遠に生きるかのように<学べ>。', '像明天就会死去那样生活，像会永远活着那样学习。', 'マハトマ・ガンディー', 'Live as if you were to die tomorrow. Learn as if you were to live forever.', '学习,时间,价值,方法');

INSERT INTO Sentence (id, type, sentence, pronunciation, meaning, japStr, chinaStr, category) VALUES
(10, 1, '<一石二鳥>', 'いっせきにちょう', '一举两得', '自転車で通勤すれば、運動にもなって交通費も節約できるから一石二鳥だ。', '骑自行车上班既能锻炼又能省交通费，真是一举两得。', '四字,其他'),
(11, 1, '<油断大敵>', 'ゆだんたいてき', '粗心大意是最大的敌人', '試験は簡単だと聞いたが、油断大敵だ。', '听说考试很简单，但粗心大意是大敌。', '四字,其他'),
(12, 1, '虎の威を<借る>狐', 'とらのいをかるきつね', '狐假虎威', '社長の名前を出して威張るなんて、虎の威を借る狐だ。', '搬出社长的名字来耍威风，简直是狐假虎威。', 'の、を,の,を'),
(13, 1, '二の足を<踏む>', 'にのあしをふむ', '犹豫不决，踌躇不前', '値段が高すぎて、買うのに二の足を踏んでいる。', '价格太贵，我犹豫要不要买。', 'の、を,の,を');

INSERT INTO Sentence (id, type, sentence, pronunciation, meaning, japStr, chinaStr, category) VALUES
(14, 2, '<顔>が広い', 'かおがひろい', '交际广，认识的人多', '彼は顔が広いから、誰か紹介してくれるだろう。', '他交际很广，应该能给我们介绍个人。', '常用,顔'),
(15, 2, '<顔>を立てる', 'かおをたてる', '给面子，保全别人的面子', '先輩の顔を立てて、今回は引き受けた。', '为了给前辈面子，这次我接下了。', '实用,顔'),
(16, 2, '<手>を焼く', 'てをやく', '棘手，难以对付', '息子のいたずらには手を焼いている。', '儿子的恶作剧真让我头疼。', '常用,手'),
(17, 2, '<手>を貸す', 'てをかす', '帮忙，助一臂之力', '荷物が重そうだね、手を貸そうか。', '行李看起来很重，我帮你一把吧。', '实用,手');

INSERT INTO Sentence (id, type, sentence, pronunciation, meaning, japStr, chinaStr, category) VALUES
(18, 3, '弘法にも<筆の誤り>', 'こうぼうにもふでのあやまり', '智者千虑，必有一失', 'あの名人が失敗するとは、弘法にも筆の誤りだね。', '那位名家也会失手，真是智者千虑必有一失。', 'に,も,の'),
(19, 3, '石の上にも<三年>', 'いしのうえにもさんねん', '功到自然成，坚持就会成功', '石の上にも三年というから、もう少し頑張ってみよう。', '常言道功到自然成，再坚持一下吧。', 'の,に,も'),
(20, 3, '猿も木から<落ちる>', 'さるもきからおちる', '人有失手，马有失蹄', '猿も木から落ちるというし、気にしないで。', '人有失手马有失蹄，别放在心上。', 'も,其他'),
(21, 3, '<論>より証拠', 'ろんよりしょうこ', '事实胜于雄辩', '論より証拠、実際にやって見せよう。', '事实胜于雄辩，我实际做给你看。', 'より,其他'),
(22, 3, '<花>より団子', 'はなよりだんご', '舍华求实，重实惠不重风雅', '花見に来たのに食べてばかりで、花より団子だね。', '来赏花却光顾着吃，真是重实惠不重风雅。', 'より,其他');
