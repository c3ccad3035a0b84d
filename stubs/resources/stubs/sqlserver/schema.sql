-- Stand-in for Microsoft SQL Server (tests and the start command only): the tables and columns
-- that the app's SQL names, as T-SQL DDL that H2 (MODE=MSSQLServer) also reads.

CREATE TABLE Config (
    BrojPoduzeca int NOT NULL PRIMARY KEY,
    NazivFirme nvarchar(100) NOT NULL,
    Adresa1 nvarchar(100) NULL,
    PTTBroj nvarchar(10) NULL,
    MjestoRada nvarchar(50) NULL,
    Telefon1 nvarchar(30) NULL,
    Email nvarchar(200) NULL,
    URLPrefix nvarchar(200) NOT NULL DEFAULT ''
);

CREATE TABLE PTTMJESTA (
    PTTBROJKOM nvarchar(10) NOT NULL PRIMARY KEY,
    MJESTOKOM nvarchar(50) NOT NULL
);

CREATE TABLE Komitent (
    SifKomit int NOT NULL PRIMARY KEY,
    ImeKomit1 nvarchar(100) NOT NULL,
    ImeKomit2 nvarchar(100) NOT NULL DEFAULT '',
    AdresaKom nvarchar(100) NULL,
    PTTBROJKOM nvarchar(10) NULL,
    Email nvarchar(200) NULL,
    Neaktivan bit NULL DEFAULT 0
);

CREATE TABLE SifMat (
    BrojPoduzeca int NOT NULL,
    ŠifraMat nvarchar(20) NOT NULL,
    NazivMat nvarchar(100) NOT NULL,
    BarCode nvarchar(20) NOT NULL DEFAULT '',
    JedMjere nvarchar(10) NULL,
    CijenaMat money NOT NULL DEFAULT 0,
    MPC money NOT NULL DEFAULT 0,
    ZadNabCj money NOT NULL DEFAULT 0,
    URLAdresa nvarchar(250) NOT NULL DEFAULT '',
    SaURLPrefixom bit NOT NULL DEFAULT 0,
    NEAKTIVAN bit NULL DEFAULT 0,
    PRIMARY KEY (BrojPoduzeca, ŠifraMat)
);

CREATE TABLE SIFMATBC (
    BrojPoduzeca int NOT NULL,
    BarCode nvarchar(20) NOT NULL,
    ŠifraMat nvarchar(20) NOT NULL,
    PRIMARY KEY (BrojPoduzeca, BarCode)
);

CREATE TABLE MPrenos (
    BrojPoduzeca int NOT NULL,
    Broj int NOT NULL,
    GodinaKnj int NOT NULL,
    BrojSklad int NOT NULL,
    ŠifraKom int NOT NULL,
    Datum datetime NOT NULL,
    Opis1 nvarchar(250) NULL,
    Opis2 nvarchar(250) NULL DEFAULT '',
    Zavrsena bit NOT NULL DEFAULT 0,
    Napomena ntext NULL,
    Veza nvarchar(100) NULL,
    Status nvarchar(50) NULL,
    ZaEDI bit NULL DEFAULT 0,
    Obradio nvarchar(10) NULL,
    PRIMARY KEY (BrojPoduzeca, Broj, GodinaKnj, BrojSklad)
);

CREATE TABLE MPrenosS (
    RedniBroj int IDENTITY(1,1) NOT NULL PRIMARY KEY,
    BrojPoduzeca int NOT NULL,
    Broj int NOT NULL,
    GodinaKnj int NOT NULL,
    BrojSklad int NOT NULL,
    SifraMat nvarchar(20) NOT NULL,
    Količina decimal(18,3) NOT NULL DEFAULT 0,
    Rabat money NOT NULL DEFAULT 0,
    Operater nvarchar(10) NULL,
    DatumVrijeme datetime NULL,
    Uređaj nvarchar(50) NULL
);

CREATE TABLE MStanjeS (
    BrojPoduzeca int NOT NULL,
    GodinaKnj int NOT NULL,
    BrojSklad int NOT NULL,
    SifraMat nvarchar(20) NOT NULL,
    Količina decimal(18,3) NOT NULL DEFAULT 0,
    Cijena money NOT NULL DEFAULT 0,
    PRIMARY KEY (BrojPoduzeca, GodinaKnj, BrojSklad, SifraMat)
);

CREATE TABLE RStanjeS (
    BrojPoduzeca int NOT NULL,
    GodinaKnj int NOT NULL,
    BrojSklad int NOT NULL,
    SifraMat nvarchar(20) NOT NULL,
    Količina decimal(18,3) NOT NULL DEFAULT 0,
    Cijena money NOT NULL DEFAULT 0,
    PRIMARY KEY (BrojPoduzeca, GodinaKnj, BrojSklad, SifraMat)
);

CREATE TABLE MNarudzS (
    RedniBroj int IDENTITY(1,1) NOT NULL PRIMARY KEY,
    BrojPoduzeca int NOT NULL,
    Broj int NOT NULL,
    GodinaKnj int NOT NULL,
    BrojSklad int NOT NULL,
    SifraMat nvarchar(20) NOT NULL,
    Količina decimal(18,3) NOT NULL DEFAULT 0
);

CREATE TABLE RNarudzS (
    RedniBroj int IDENTITY(1,1) NOT NULL PRIMARY KEY,
    BrojPoduzeca int NOT NULL,
    Broj int NOT NULL,
    GodinaKnj int NOT NULL,
    BrojSklad int NOT NULL,
    SifraMat nvarchar(20) NOT NULL,
    Količina decimal(18,3) NOT NULL DEFAULT 0,
    DatumVrijeme datetime NULL,
    Uređaj nvarchar(50) NULL
);

CREATE TABLE Operateri (
    Ime nvarchar(10) NOT NULL PRIMARY KEY,
    Lozinka nvarchar(50) NOT NULL
);

CREATE TABLE PRAVA (
    OPERATER nvarchar(10) NOT NULL,
    PROGRAM nvarchar(50) NOT NULL,
    PRAVO nvarchar(50) NOT NULL,
    Dozvoljeno bit NOT NULL DEFAULT 0,
    PRIMARY KEY (OPERATER, PROGRAM, PRAVO)
);

CREATE TABLE AndroidOperators (
    Id int IDENTITY(1,1) NOT NULL PRIMARY KEY,
    OperatorName nvarchar(50) NOT NULL,
    Password nvarchar(50) NOT NULL,
    DeviceSerial nvarchar(100) NOT NULL,
    BiometricEnabled bit NOT NULL DEFAULT 0
);
