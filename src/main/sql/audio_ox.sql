-- Recorded pronunciations: files under <BASE_URL>/uk/ and <BASE_URL>/us/
CREATE TABLE tbl_audio_mapping(id INTEGER PRIMARY KEY, word TEXT, uk_audio TEXT, uk_pron TEXT, us_audio TEXT, us_pron TEXT);
INSERT INTO tbl_audio_mapping VALUES
(1, 'hello', 'hello.wav', '/həˈləʊ/', 'hello.wav', '/həˈloʊ/'),
(2, 'book', 'book.wav', '/bʊk/', 'book.wav', '/bʊk/'),
(3, 'water', 'water.wav', '/ˈwɔːtə(r)/', 'water.wav', '/ˈwɑːtər/');
