-- Stand-in for Microsoft SQL Server (tests and the start command only): sample data, dated in the
-- current year (GETDATE()) where the app's SQL filters on YEAR(GETDATE()).

INSERT INTO Config (BrojPoduzeca, NazivFirme, Adresa1, PTTBroj, MjestoRada, Telefon1, Email, URLPrefix)
VALUES (1, 'Demo d.o.o.', 'Ulica grada Vukovara 1', '10000', 'Zagreb', '01 234 5678', 'info@demo.hr', 'https://www.demo.hr/artikli/');

INSERT INTO PTTMJESTA (PTTBROJKOM, MJESTOKOM) VALUES
('10000', 'Zagreb'), ('21000', 'Split'), ('31000', 'Osijek'), ('51000', 'Rijeka');

-- 1 is the store/warehouse; 103 has no valid e-mail address; 104 is inactive
INSERT INTO Komitent (SifKomit, ImeKomit1, ImeKomit2, AdresaKom, PTTBROJKOM, Email, Neaktivan) VALUES
(1, 'Skladište Centar', '', 'Ilica 10', '10000', 'skladiste@demo.hr', 0),
(101, 'Kupac Prvi d.o.o.', 'Zagreb', 'Savska 5', '10000', 'nabava@kupacprvi.hr', 0),
(102, 'Trgovina Jadran', '', 'Riva 3', '21000', 'jadran@example.com; racuni@example.com', 0),
(103, 'Obrt Ravnica', '', 'Trg 1', '31000', 'obrt.ravnica-na-primjer', 0),
(104, 'Bivši Kupac', '', 'Korzo 2', '51000', 'bivsi@example.com', 1);

-- 2112345 is the article of the weighted barcode 2112345012506 (1,250 kg)
INSERT INTO SifMat (BrojPoduzeca, ŠifraMat, NazivMat, BarCode, JedMjere, CijenaMat, MPC, ZadNabCj, URLAdresa, SaURLPrefixom, NEAKTIVAN) VALUES
(1, '1001', 'Mlijeko trajno 1L', '3850101000013', 'kom', 0.89, 1.19, 0.80, 'mlijeko-1l.html', 1, 0),
(1, '1002', 'Kruh bijeli 500g', '3850101000020', 'kom', 1.20, 1.59, 1.00, '', 0, 0),
(1, '1003', 'Jogurt 500g', '3850101000037', 'kom', 0.65, 0.99, 0.60, '', 0, 0),
(1, '1004', 'Kava mljevena 250g', '3850101000044', 'kom', 3.50, 4.99, 3.20, 'https://www.example.com/kava', 0, 0),
(1, '1005', 'Čokolada mliječna 100g', '3850101000051', 'kom', 1.10, 1.49, 1.00, '', 0, NULL),
(1, '1006', 'Stari artikal', '3850101000068', 'kom', 1.00, 1.30, 0.90, '', 0, 1),
(1, '2112345', 'Sir gauda (vaga)', '', 'kg', 8.00, 12.90, 7.50, '', 0, 0);

INSERT INTO SIFMATBC (BrojPoduzeca, BarCode, ŠifraMat) VALUES (1, '3859999000013', '1003');

INSERT INTO MStanjeS (BrojPoduzeca, GodinaKnj, BrojSklad, SifraMat, Količina, Cijena) VALUES
(1, YEAR(GETDATE()), 1, '1001', 120, 0.89),
(1, YEAR(GETDATE()), 1, '1002', 40, 1.20),
(1, YEAR(GETDATE()), 1, '1003', 75, 0.65),
(1, YEAR(GETDATE()), 1, '1004', 18, 3.50),
(1, YEAR(GETDATE()), 1, '1005', 25, 1.10),
(1, YEAR(GETDATE()), 1, '2112345', 12.5, 8.00),
(1, YEAR(GETDATE()) - 1, 1, '1001', 999, 0.85),
(1, YEAR(GETDATE()), 2, '1001', 50, 0.89);

INSERT INTO RStanjeS (BrojPoduzeca, GodinaKnj, BrojSklad, SifraMat, Količina, Cijena) VALUES
(1, YEAR(GETDATE()), 1, '1001', 24, 1.19),
(1, YEAR(GETDATE()), 1, '1002', 10, 1.59),
(1, YEAR(GETDATE()), 1, '1003', 30, 0.99),
(1, YEAR(GETDATE()), 1, '1005', 12, 1.49),
(1, YEAR(GETDATE()), 1, '2112345', 4.75, 12.90);

-- order 5 of store 1 (its number goes into a document's Opis2)
INSERT INTO MNarudzS (BrojPoduzeca, Broj, GodinaKnj, BrojSklad, SifraMat, Količina) VALUES
(1, 5, YEAR(GETDATE()), 1, '1001', 10),
(1, 5, YEAR(GETDATE()), 1, '1003', 6);

INSERT INTO RNarudzS (BrojPoduzeca, Broj, GodinaKnj, BrojSklad, SifraMat, Količina) VALUES
(1, 5, YEAR(GETDATE()), 1, '1001', 4),
(1, 5, YEAR(GETDATE()), 1, '1002', 2);

-- passwords as the app stores them, Util.translate(plain, Util.cDesGreska()): MARKO 1234, IVA 2468
INSERT INTO Operateri (Ime, Lozinka) VALUES ('MARKO', 'TAZX'), ('IVA', 'WG_T');

-- only MARKO has rights (store 1, documents)
INSERT INTO PRAVA (OPERATER, PROGRAM, PRAVO, Dozvoljeno) VALUES
('MARKO', 'SKLADIŠTE', '1', 1),
('MARKO', 'MALOPROBJEKT', '1', 1),
('MARKO', 'M.Prijenosnice', 'UPISNOVOG', 1),
('MARKO', 'POS.Prijenosnice', 'UPISNOVOG', 1);

INSERT INTO AndroidOperators (OperatorName, Password, DeviceSerial, BiometricEnabled) VALUES ('MARKO', 'TAZX', 'DEMO-SERIAL-1', 0);

INSERT INTO MPrenos (BrojPoduzeca, Broj, GodinaKnj, BrojSklad, ŠifraKom, Datum, Opis1, Opis2, Zavrsena, ZaEDI, Obradio) VALUES
(1, 1, YEAR(GETDATE()), 1, 101, CAST(GETDATE() AS date), 'Dostava Savska', '', 1, 0, 'MARKO'),
(1, 2, YEAR(GETDATE()), 1, 102, CAST(GETDATE() AS date), 'Po narudžbi', '5', 0, 0, 'MARKO');

INSERT INTO MPrenosS (BrojPoduzeca, Broj, GodinaKnj, BrojSklad, SifraMat, Količina, Operater, DatumVrijeme, Uređaj) VALUES
(1, 1, YEAR(GETDATE()), 1, '1001', 5, 'MARKO', GETDATE(), 'Demo uređaj'),
(1, 1, YEAR(GETDATE()), 1, '1002', 3, 'MARKO', GETDATE(), 'Demo uređaj'),
(1, 2, YEAR(GETDATE()), 1, '1001', 10, 'MARKO', GETDATE(), 'Demo uređaj'),
(1, 2, YEAR(GETDATE()), 1, '1003', 2, 'MARKO', GETDATE(), 'Demo uređaj'),
(1, 2, YEAR(GETDATE()), 1, '2112345', 1.25, 'MARKO', GETDATE(), 'Demo uređaj');
